/*
 * Exercises the app's ads with networks that never return an ad, counting each request from the
 * log tag Ads. Activities started through start() are kept and are paused, stopped and destroyed
 * after each test, together with the test support, ad cache and billing singletons. The
 * application's own onStart and onStop are called by hand to mark the process entering and leaving
 * the foreground. Tests cover the stored config staying in force when the remote fetch fails, the
 * splash reopened in loading mode on return, and the board's search buttons. A last test checks
 * that a paid user gets no banner, no native view and no new requests.
 */
package samsung.remote.control.samsungtv

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdCacheManager
import app.billing.BillingManager
import app.ui.dialog.SearchDialogFragment
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import prefs.PrefsStore
import samsung.remote.control.samsungtv.app.MyApp
import samsung.remote.control.samsungtv.start.StartActivity
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import java.time.Duration

/** The ads with networks that never fill: the config, the splash on return, the "enter" ad, banners and native views. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Every controller built through start(), so tearDown can destroy each one.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Builds the activity through onResume and records its controller for tearDown.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null) =
        Robolectric.buildActivity(type, intent).setup().also { started.add(it) }

    /** The process comes to the foreground with the app's first screen (ProcessLifecycleOwner's ON_START, which Robolectric doesn't send). */
    private fun startMainInForeground() = start(MainActivity::class.java).also { app().onStart(ProcessLifecycleOwner.get()) }

    /** The user leaves the app and comes back to the main screen. */
    private fun leaveAndReturn(main: ActivityController<*>) {
        // The activity is stopped before the process is told it left, and resumed before it is
        // told it is back, in the order a real return takes.
        main.pause().stop()
        app().onStop(ProcessLifecycleOwner.get())
        main.restart().start().resume()
        app().onStart(ProcessLifecycleOwner.get())
    }

    private fun app() = RuntimeEnvironment.getApplication() as MyApp

    @After
    fun tearDown() {
        started.forEach { it.pause().stop().destroy() }
        TvTestSupport.finish()
        // Clearing these singletons makes the next test build a new ad cache and billing manager.
        AdCacheManager.INSTANCE = null
        BillingManager.instance = null
    }

    @Test
    fun configIsLoadedAtStartAndOnReturnAndTheStoredOneStaysInForceWhenRemoteConfigFails() {
        // A config with one enabled open ad in the start slot; requests for its unit stored/start
        // are what the test counts.
        val stored = """{"ads":[{"id":"start","status":1,"limit":1,"units":[{"platform":"admob","type":"open","id":"stored/start"}]}]}"""
        // Saved an hour earlier, so the test can check afterwards that the save time was not
        // overwritten.
        val storedAt = System.currentTimeMillis() - 3_600_000
        // Marks the app as already initialised and stores the config with its save time.
        adPrefs().edit().putBoolean("key_first_init", false).putString("key_ads_config", stored).putLong("key_ads_config_cache_ms", storedAt).commit()
        val controller = startMainInForeground()
        // The stored config's ad is asked for once, as soon as the main screen comes to the
        // foreground.
        assertEquals(1, requests("stored/start"))
        // the remote config fails; its fetch is given up after 10 s, then the stored config's ads are asked for again
        idle(5000)
        // At 5 s the remote fetch has not yet been given up, so there is still no second request.
        assertEquals(1, requests("stored/start"))
        // The second request comes from the loader's IO thread, so idling alone is not enough;
        // idleUntil also sleeps for real.
        idleUntil { requests("stored/start") == 2 }

        leaveAndReturn(controller)
        // Returning adds two more requests, taking the count from 2 to 4.
        idleUntil { requests("stored/start") == 4 }
        // The failed fetch left both the stored config and its save time unchanged.
        assertEquals(stored, adPrefs().getString("key_ads_config", ""))
        assertEquals(storedAt, adPrefs().getLong("key_ads_config_cache_ms", 0))
    }

    @Test
    fun returningToTheAppOpensTheSplashInLoadingModeWhichGoesBackWithoutAnAd() {
        val controller = startMainInForeground()
        val main = controller.get()
        // Drops the activities started while opening, so the next one read is the activity started
        // by the return.
        shadowOf(main).clearNextStartedActivities()
        leaveAndReturn(controller)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component!!.className)
        assertEquals("action_loading", next.getStringExtra("bundle_key_action"))

        val splash = start(StartActivity::class.java, next).get()
        idle()
        // With no ad to show, the splash finishes by itself and opens nothing.
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun searchButtonsOfTheBoardOpenTheSearchAfterTheMissingEnterAd() {
        val board = board(startMainWithoutSearch())
        // Both the icon and the page title must open the search, so each is tried in turn.
        for (button in listOf(board.binding!!.icon6, board.binding!!.pageTitle)) {
            button.performClick()
            idle()
            val dialog = board.childFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment
            // Dismissed at once, so the next button's click must open a new dialog rather than
            // find this one.
            dialog.dismissNow()
        }
    }

    @Test
    fun freeUsersGetTheBannerAndNativeViewsAndPaidOnesNoAdsAtAll() {
        val free = TvTestSupport.startMain()
        assertEquals(View.VISIBLE, nativeViewOfSearch(free).visibility)
        assertTrue(board(free).binding!!.bannerContainer.getChildAt(0) is AdView)
        // The banner unit was asked for exactly once for the free user.
        assertEquals(1, requests("ca-app-pub-3940256099942544/9214589741"))

        BillingManager.getInstance().apply { start() }
        idle()
        BillingManager.getInstance().billingClient.deliverTestPurchase("subs.year")
        idle()
        // The number of ad requests so far; the paid main screen must not add any.
        val asked = ShadowLog.getLogsForTag("Ads").size
        val paid = TvTestSupport.startMain()
        assertEquals(View.GONE, nativeViewOfSearch(paid).visibility)
        assertEquals(0, board(paid).binding!!.bannerContainer.childCount)
        assertEquals(asked, ShadowLog.getLogsForTag("Ads").size)
    }

    /**
     * idleFor advances the looper clock by ms and runs what falls due; with 0 it runs only the
     * tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper a second at a time, giving the loader's IO thread real time, until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 30 rounds, which is 30 s of looper time, before the test fails.
        repeat(30) {
            if (done()) return
            idle(1000)
            // Real time lets the IO thread finish work that idling the looper cannot run.
            Thread.sleep(20)
        }
        fail("timed out")
    }

    private fun adPrefs() = PrefsStore.getInstance().prefs

    /** How often the ad-network stand-ins were asked for [unit]. */
    private fun requests(unit: String) = ShadowLog.getLogsForTag("Ads").count { it.msg.endsWith("($unit)") }

    private fun board(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<MainBoardFragment>().single()

    private fun nativeViewOfSearch(main: MainActivity) =
        (main.supportFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment).requireView().findViewById<View>(R.id.ad_view)

    private fun startMainWithoutSearch(): MainActivity = TvTestSupport.startMain().also {
        (it.supportFragmentManager.findFragmentByTag("search_dlg") as DialogFragment).dismissNow()
        idle()
    }
}
