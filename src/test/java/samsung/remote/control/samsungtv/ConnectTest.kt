/*
 * Drives MainActivity under Robolectric against a FakeTv that discovery is pointed at, then checks
 * the lines the TV logs and what lands in the shared preferences. Each test starts the activity
 * through TvTestSupport and acts on the search, auto-connect and accept-on-TV dialogs, which it
 * finds by fragment tag. It then polls with waitFor until the connection state or the TV's log
 * settles. The FakeTv is created per test instance and stopped after TvTestSupport.finish.
 * pickTheTv is the shared step that waits for the single search result and taps it.
 */
package samsung.remote.control.samsungtv

import FakeTv
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.SearchDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import samsung.remote.control.samsungtv.TvTestSupport.prefs
import samsung.remote.control.samsungtv.TvTestSupport.waitFor
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import java.time.Duration

/** Finding the TV and connecting to it, as MainActivity joins the search dialog, the discovery and the connection. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * This runs at construction, which JUnit repeats for every test, so each test talks to its own
     * freshly started TV.
     */
    private val tv = FakeTv().start()

    @Before
    fun setUp() {
        // This runs before any test calls startMain, so the search that startMain begins can find
        // this TV.
        TvTestSupport.pointDiscoveryAt(tv)
        // Wifi is the default here; the no-wifi test switches to mobile data itself before
        // starting the activity.
        TvTestSupport.useWifi()
    }

    @After
    fun tearDown() {
        TvTestSupport.finish()
        tv.stop()
    }

    @Test
    fun pickingTheFoundTvConnectsAndStoresItsToken() {
        val activity = TvTestSupport.startMain()
        pickTheTv(activity)
        waitFor("the connection") { activity.viewModel.isConnected.value == true }

        // The TV logs each command line it gets, so a line starting with CONNECT shows the
        // handshake was sent.
        assertTrue(tv.received().any { it.startsWith("CONNECT ") })
        // single() also requires that the TV issued exactly one token, and that token must be the
        // one saved under samsung_device_token.
        assertEquals(tv.tokens().single(), prefs().getString("samsung_device_token", ""))
        // The TV's id and name are remembered here, and these are the keys the auto-connect test
        // seeds to reconnect on the next start.
        assertEquals(tv.id(), prefs().getString("last_connect_device_id", ""))
        assertEquals(prefs().getString("last_connect_device_name", ""), activity.viewModel.deviceName.value)
        // The dialogs close and the app list is requested only after the connection, so these are
        // polled rather than asserted at once.
        waitFor("the search dialog to close into the app") { activity.supportFragmentManager.findFragmentByTag("search_dlg") == null }
        waitFor("the accept-on-TV dialog to close") { activity.supportFragmentManager.findFragmentByTag("tv_auth_dlg") == null }
        waitFor("the app list request") { tv.received().contains("APPS") }
    }

    @Test
    fun autoConnectReconnectsToTheLastTvWithItsToken() {
        // Seeding the TV's token list together with the stored id and token makes the start take
        // the auto-connect path instead of opening the search.
        tv.tokens().add("known-token")
        prefs().edit().putString("last_connect_device_id", tv.id()).putString("last_connect_device_name", "TV")
            .putString("samsung_device_token", "known-token").commit()
        val activity = TvTestSupport.startMain()

        waitFor("the connection") { activity.viewModel.isConnected.value == true }
        assertNull(activity.supportFragmentManager.findFragmentByTag("search_dlg"))
        // The CONNECT line ends with the stored token, so the reconnect reused it rather than
        // asking for a new accept on the TV.
        assertTrue(tv.received().any { it.startsWith("CONNECT ") && it.endsWith("known-token") })
        waitFor("the auto-connect dialog to close") { activity.supportFragmentManager.findFragmentByTag("auto_dlg") == null }
    }

    @Test
    fun autoConnectGivesUpAfterTenSecondsAndOpensTheSearch() {
        // A stored id that the running TV does not have makes auto-connect start but never match;
        // this TV answers the search under its own id.
        prefs().edit().putString("last_connect_device_id", "uuid:another-tv").commit()
        val activity = TvTestSupport.startMain()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("auto_dlg"))

        // the other TV answers the search, which goes on until the 10 s are over
        val searchRound = System.currentTimeMillis() + 1000
        // Real wall-clock time has to pass for a discovery round to run, and the search dialog
        // must still be absent after it.
        waitFor("a search round") { System.currentTimeMillis() > searchRound }
        assertNull(activity.supportFragmentManager.findFragmentByTag("search_dlg"))
        // This advances the main looper's clock past the 10 s limit in one step, instead of
        // waiting that long in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitFor("the search dialog") { activity.supportFragmentManager.findFragmentByTag("search_dlg") != null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("auto_dlg"))
        // Giving up must not connect to the TV that did answer.
        assertFalse(tv.received().any { it.startsWith("CONNECT ") })
    }

    @Test
    fun theTvDenyingOrNotAnsweringLeavesTheAppUnconnected() {
        // All three modes run in one test, so state is reset by hand each round: the TV log, the
        // preferences, the discovery target and, at the end, the activity.
        for (mode in listOf(FakeTv.Mode.DENY, FakeTv.Mode.TIMEOUT, FakeTv.Mode.SILENT)) {
            tv.setMode(mode)
            tv.clear()
            prefs().edit().clear().commit()
            TvTestSupport.pointDiscoveryAt(tv)
            val activity = TvTestSupport.startMain()
            pickTheTv(activity)
            // In every mode the TV still receives the CONNECT line; only its answer differs.
            waitFor("the TV to see the phone ($mode)") { tv.received().any { it.startsWith("CONNECT ") } }
            // the accept-on-TV dialog stays up, its action button explains how to accept
            val auth = activity.supportFragmentManager.findFragmentByTag("tv_auth_dlg")!!
            // Tapping the dialog's action button must start FaqActivity.
            auth.requireView().findViewById<View>(R.id.action_button_00e8).performClick()
            assertEquals(FaqActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // For DENY, TIMEOUT and SILENT alike, the app stays unconnected and stores no token.
            assertFalse(activity.viewModel.isConnected.value!!)
            assertEquals("", prefs().getString("samsung_device_token", ""))
            TvTestSupport.finish()
        }
    }

    @Test
    fun withoutWifiTheSearchShowsItsNoWifiStateAndNoAutoConnect() {
        // Mobile data is set before startMain, so the start sees no wifi.
        TvTestSupport.useMobileData()
        // A remembered TV is stored, so the missing auto_dlg shows that the lack of wifi alone
        // suppresses auto-connect.
        prefs().edit().putString("last_connect_device_id", "uuid:another-tv").commit()
        val activity = TvTestSupport.startMain()
        assertNull(activity.supportFragmentManager.findFragmentByTag("auto_dlg"))
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.no_wifi_layout).visibility)
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.wifi_layout).visibility)
    }

    /**
     * This assumes the search dialog is open. It waits until the list holds exactly one row,
     * checks that the subtitle is hidden and the row's name text, then taps the row. Awaiting the
     * connection is left to the caller.
     */
    private fun pickTheTv(activity: MainActivity) {
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.results_list)
        waitFor("the TV in the search list") { list.childCount == 1 }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.subtitle_text).visibility)
        assertEquals("Living Room TV (stand-in)", list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())
        list.getChildAt(0).performClick()
    }
}
