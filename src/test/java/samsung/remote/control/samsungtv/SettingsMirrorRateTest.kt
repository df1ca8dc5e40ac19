/*
 * Checks the settings and mirror tabs, the FAQ screen and the rate dialog by building MainActivity
 * with Robolectric, without any TV. start dismisses the search dialog that opens at launch. tab
 * switches the bottom navigation and returns the fragment now shown, and click taps a view and
 * returns the Intent that the tap started, or null. The rate tests drive the dialog's schedule
 * through the key_rate_try_count and key_stay_start_ms preferences and through pause and resume
 * cycles on the controller.
 */
package samsung.remote.control.samsungtv

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.billing.client.activity.AccountActivity
import com.app.billing.client.activity.PremiumActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import samsung.remote.control.samsungtv.TvTestSupport.prefs
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity

/** The settings and mirror tabs, the FAQ and the rate dialog, reached as a user reaches them. */
@RunWith(RobolectricTestRunner::class)
class SettingsMirrorRateTest {
    /**
     * Runs everything already queued on the main looper, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        (controller.get().supportFragmentManager.findFragmentByTag("search_dlg") as DialogFragment?)?.dismissNow()
        idle()
        return controller
    }

    private fun tab(main: MainActivity, id: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idle()
        // primaryNavigationFragment is the destination the nav host currently shows.
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun click(f: Fragment, id: Int): Intent? {
        val activity = f.requireActivity()
        f.requireView().findViewById<View>(id).performClick()
        idle()
        // nextStartedActivity removes the oldest unread started Intent, so each click consumes
        // one; null means the tap started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun settingsSwitchesVersionAndRows() {
        val main = start().get()
        val settings = tab(main, R.id.navigation_settings)
        val v = settings.requireView()
        val auto = v.findViewById<SwitchCompat>(R.id.view_0324)
        // Both switches start out checked.
        assertTrue(auto.isChecked && v.findViewById<SwitchCompat>(R.id.view_0325).isChecked)
        auto.performClick()
        // Tapping view_00e4 turns haptic_feedback off, just as tapping the first switch turns
        // auto_connect_device off.
        click(settings, R.id.view_00e4)
        assertFalse(prefs().getBoolean("auto_connect_device", true))
        assertFalse(prefs().getBoolean("haptic_feedback", true))
        assertEquals("Version 1.0", v.findViewById<TextView>(R.id.view_0391).text.toString())

        // Paywall entries report the screen they came from in the key_from extra.
        assertEquals("frg_setting", click(settings, R.id.view_0105)!!.getStringExtra("key_from"))
        assertEquals(PremiumActivity::class.java.name, click(settings, R.id.third_icon)!!.component!!.className)
        assertEquals(AccountActivity::class.java.name, click(settings, R.id.view_00fe)!!.component!!.className)
        assertEquals(Intent.ACTION_CHOOSER, click(settings, R.id.view_010d)!!.action)
        assertEquals("mailto:", click(settings, R.id.view_00ff)!!.dataString)
        assertTrue(click(settings, R.id.view_0100)!!.dataString!!.endsWith("privacy-policy"))
        // view_00ea starts no activity; instead it opens the search dialog in the settings
        // fragment's own manager.
        assertNull(click(settings, R.id.view_00ea))
        assertNotNull(settings.childFragmentManager.findFragmentByTag("search_dlg"))
        // view_0109 opens the rate dialog under the tag rd.
        click(settings, R.id.view_0109)
        assertNotNull(settings.childFragmentManager.findFragmentByTag("rd"))
    }

    @Test
    fun switchedOffAutoConnectIsReadBackByTheTabAndTheNextStart() {
        val main = start().get()
        tab(main, R.id.navigation_settings).requireView().findViewById<View>(R.id.view_0324).performClick()
        tab(main, R.id.navigation_remote)
        // The switch is read again after leaving and returning to the tab, so its state has to
        // come back from storage rather than from the earlier view.
        assertFalse(tab(main, R.id.navigation_settings).requireView().findViewById<SwitchCompat>(R.id.view_0324).isChecked)

        // A remembered TV, a discovery host and wifi set up a start that could auto-connect, so
        // the missing auto_dlg comes from the switched-off setting.
        prefs().edit().putString("last_connect_device_id", "tv-1").putString("discovery_host", "127.0.0.1").commit()
        TvTestSupport.useWifi()
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(next.supportFragmentManager.findFragmentByTag("search_dlg"))
        assertNull(next.supportFragmentManager.findFragmentByTag("auto_dlg"))
    }

    @Test
    fun faqOpensFromSettingsListsTheQuestionsAndGoesBack() {
        val intent = click(tab(start().get(), R.id.navigation_settings), R.id.view_00fd)!!
        assertEquals(FaqActivity::class.java.name, intent.component!!.className)
        // The FAQ is built from the very Intent that settings started.
        val faq = Robolectric.buildActivity(FaqActivity::class.java, intent).setup().get()
        assertEquals(9, faq.findViewById<RecyclerView>(R.id.view_02c3).adapter!!.itemCount)
        faq.findViewById<View>(R.id.close_button_00d7).performClick()
        assertTrue(faq.isFinishing)
    }

    @Test
    fun mirrorTabOpensCastSettingsPaywallAndGoesBack() {
        val main = start().get()
        val mirror = tab(main, R.id.navigation_mirror)
        assertEquals(Settings.ACTION_CAST_SETTINGS, click(mirror, R.id.mirror_layout)!!.action)
        assertEquals("frg_mirror", click(mirror, R.id.third_icon)!!.getStringExtra("key_from"))
        // second_icon takes the bottom navigation back to the remote tab.
        click(mirror, R.id.second_icon)
        assertEquals(R.id.navigation_remote, main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId)
    }

    @Test
    fun premiumViewsAreHiddenWhenPaid() {
        // A stored subs.year token in ad_prefs marks the user as paid when the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_prefs", Context.MODE_PRIVATE).edit().putString("subs.year", "token").commit()
        val main = start().get()
        val mirror = tab(main, R.id.navigation_mirror).requireView()
        assertEquals(View.GONE, mirror.findViewById<View>(R.id.premium_badge).visibility)
        assertEquals(View.GONE, mirror.findViewById<View>(R.id.ad_view).visibility)
        val settings = tab(main, R.id.navigation_settings).requireView()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.view_0105).visibility)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.banner_container).visibility)
    }

    private fun board(main: MainActivity) =
        main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<MainBoardFragment>().single()

    private fun rateDialog(main: MainActivity) = board(main).childFragmentManager.findFragmentByTag("rd") as DialogFragment?

    @Test
    fun starsOnTheThirdResumeThankOrOpenTheStoreAndEndTheAsking() {
        // A try count of 2 and a stay that began a minute ago make the start's own resume the
        // third one, past 30 s, so the dialog shows at once.
        prefs().edit().putInt("key_rate_try_count", 2).putLong("key_stay_start_ms", System.currentTimeMillis() - 60_000).commit()
        val controller = start()
        val main = controller.get()
        val dialog = rateDialog(main)!!
        dialog.requireView().findViewById<View>(R.id.star3).performClick()
        idle()
        // Three stars thank with a toast and leave key_rate_128 false, so asking goes on.
        assertEquals(main.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast())
        assertFalse(prefs().getBoolean("key_rate_128", false))
        // Five stars open the store page for this package and set key_rate_128, after which no
        // later resume shows the dialog.
        dialog.requireView().findViewById<View>(R.id.star5).performClick()
        idle()
        assertTrue(shadowOf(main).nextStartedActivity.dataString!!.endsWith("details?id=" + main.packageName))
        assertTrue(prefs().getBoolean("key_rate_128", false))
        assertNull(rateDialog(main))
        repeat(3) { controller.pause().resume(); idle() }
        assertNull(rateDialog(main))
    }

    @Test
    fun rateDialogAsksOnEveryThirdResumeOnlyAfterThirtySeconds() {
        val controller = start()
        val main = controller.get()
        prefs().edit().putLong("key_stay_start_ms", System.currentTimeMillis() - 25_000).commit()
        // The start counted one resume and two more make three, yet with only 25 s of stay no
        // dialog appears.
        repeat(2) { controller.pause().resume(); idle() }
        assertEquals(3, prefs().getInt("key_rate_try_count", 0))
        assertNull(rateDialog(main))

        prefs().edit().putLong("key_stay_start_ms", System.currentTimeMillis() - 31_000).commit()
        // After 31 s the count goes to 4 and 5 with no dialog, and the dialog appears at 6, the
        // next multiple of three.
        repeat(2) { controller.pause().resume(); idle() }
        assertNull(rateDialog(main))
        controller.pause().resume(); idle()
        // The close button only dismisses the dialog.
        rateDialog(main)!!.requireView().findViewById<View>(R.id.close_button_00b2).performClick()
        idle()
        assertNull(rateDialog(main))
    }
}
