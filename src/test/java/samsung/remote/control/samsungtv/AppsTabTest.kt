/*
 * Tests the apps tab of the main screen against a FakeTv server, with discovery pointed at it and
 * Wi-Fi assumed in setUp. Helpers open the tab through the bottom navigation and pick the single
 * TV found in the search dialog. They then wait until the TV has been asked for five icons and
 * each app's icon path has been replaced. After that the helpers read the five grid rows. Tests
 * check the TV's order of apps and their icons, and launching an app by a tap. They also cover
 * saved favourites coming first, a broken favourite list, and the top bar's three buttons.
 */
package samsung.remote.control.samsungtv

import FakeTv
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.SearchDialogFragment
import com.app.billing.client.activity.PremiumActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import samsung.remote.control.samsungtv.TvTestSupport.prefs
import samsung.remote.control.samsungtv.TvTestSupport.waitFor
import samsung.remote.control.samsungtv.model.AppInfoModel.DataDTO.AppInfo
import samsung.remote.control.samsungtv.ui.apps.AppListFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import state.AppState

/** The apps tab against the TV stand-in: the TV's apps with their icons, launching one, favourites first, the top bar. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppsTabTest {
    /**
     * JUnit builds a new test object for each test, so each test has its own server, which is
     * stopped in tearDown.
     */
    private val tv = FakeTv().start()
    private lateinit var activity: MainActivity
    /**
     * The names in the order the TV lists its apps, used as the expected grid order when no
     * favourites are saved.
     */
    private val tvOrder = listOf("Web Browser", "Video Tube", "Film Club", "Music Box", "Sport Live")

    @Before
    fun setUp() {
        TvTestSupport.pointDiscoveryAt(tv)
        TvTestSupport.useWifi()
        // Clears the shared connection flag, so a test starts unconnected even after a test that
        // connected.
        AppState.isConnected = false
        // A fresh default bus: the last test's bus can keep a main-thread delivery pending forever
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        tv.stop()
    }

    @Test
    fun theTabOffersTheSearchThenShowsTheTvAppsWithTheirIcons() {
        start()
        val apps = openApps()
        assertEquals(View.VISIBLE, apps.binding!!.divider.visibility)
        // The bottom bar stays hidden until a TV has been picked.
        assertEquals(View.GONE, apps.binding!!.bottomBar.visibility)
        apps.binding!!.actionButton.performClick()
        // The search opened from the tab's action button lives in the tab's own child fragment
        // manager.
        pickTv(apps.childFragmentManager)
        assertEquals(View.VISIBLE, apps.binding!!.bottomBar.visibility)
        assertEquals(tvOrder, names(apps))
        assertTrue(rows(apps).all { showsTvIcon(it) })

        // an icon that comes while the grid is open shows at once
        val list = activity.viewModel.appList.value!!
        // The first app gets back a raw icon path taken from an ICON request the TV received, so
        // its row falls back to the placeholder.
        list[0].icon = tv.received().first { it.startsWith("ICON ") }.removePrefix("ICON ")
        activity.viewModel.appList.value = list
        idle()
        assertFalse(showsTvIcon(rows(apps)[0]))
        // Sends an ed.apps.icon event naming that path over the open connection; the open grid
        // must then show the icon without being reopened.
        activity.viewModel.connection.value!!.client!!.send("{\"method\": \"ms.channel.emit\", \"params\": {\"event\": \"ed.apps.icon\", \"to\": \"host\", \"data\": {\"iconPath\": \"${list[0].icon}\"}}}")
        waitFor("the icon in the open grid") { showsTvIcon(rows(apps)[0]) }
    }

    @Test
    fun tappingAnAppOpensItOnTheTv() {
        // Row 1 in TV order is Video Tube, whose id must arrive at the TV in a LAUNCH line.
        rows(connectAndOpenApps())[1].performClick()
        waitFor("the launch") { tv.received().contains("LAUNCH 111299001912 DEEP_LINK") }
    }

    @Test
    fun favouritesComeFirstInTheirSavedOrderAndTheirMarkOpensThem() {
        // Saved favourites as a JSON array of app ids, in the order they should be shown: Music
        // Box first, then Video Tube.
        prefs().edit().putString("favorite_app_list", "[\"3201901017640\",\"111299001912\"]").commit()
        val apps = connectAndOpenApps()
        // The favourites come first in their saved order, then the rest in TV order.
        assertEquals(listOf("Music Box", "Video Tube", "Web Browser", "Film Club", "Sport Live"), names(apps))
        // Only the two favourite rows show their mark.
        assertEquals(listOf(true, true, false, false, false), rows(apps).map { it.findViewById<View>(R.id.iv_app_camera).isShown })
        rows(apps)[0].findViewById<View>(R.id.iv_app_camera).performClick()
        waitFor("the launch") { tv.received().contains("LAUNCH 3201901017640 DEEP_LINK") }
    }

    @Test
    fun aBrokenFavouriteListLeavesTheTvOrder() {
        // Not valid JSON, so no favourite can be read.
        prefs().edit().putString("favorite_app_list", "{broken").commit()
        start()
        val apps = openApps()
        // The list is set directly, with each app's id equal to its name, so no TV is needed.
        activity.viewModel.appList.value = tvOrder.map { n -> AppInfo().apply { appId = n; name = n } }
        assertEquals(tvOrder, apps.adapter.data.map { it.name })
        // No app counts as a favourite when the saved list cannot be read.
        assertTrue(apps.adapter.data.none { it.selected })
    }

    @Test
    fun theTopBarOpensTheFaqThePaywallAndAfterTheFailedAdTheSearch() {
        start()
        val apps = openApps()
        apps.binding!!.centerIcon.performClick()
        assertEquals(FaqActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        apps.binding!!.rightIcon.performClick()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumActivity::class.java.name, paywall.component!!.className)
        // The paywall is told it was opened from the apps tab.
        assertEquals("frg_apps", paywall.getStringExtra("key_from"))
        apps.binding!!.leftIcon.performClick()
        // The ad shown before the search fails first, then the search opens in the tab's child
        // fragment manager.
        idle()
        assertTrue(apps.childFragmentManager.findFragmentByTag("search_dlg") is SearchDialogFragment)
    }

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun connectAndOpenApps(): AppListFragment {
        start()
        pickTv(activity.supportFragmentManager)
        return openApps()
    }

    private fun pickTv(manager: FragmentManager) {
        idle()
        val list = (manager.findFragmentByTag("search_dlg") as SearchDialogFragment).requireView().findViewById<RecyclerView>(R.id.results_list)
        // Discovery runs on other threads, so this waits until the list holds the one TV.
        waitFor("the TV in the search list") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitFor("the TV's apps and their icons") {
            // Connected means the TV was asked for all five icons and no app still has a path
            // starting icons/.
            tv.received().count { it.startsWith("ICON ") } == 5 && activity.viewModel.appList.value!!.none { it.icon!!.startsWith("icons/") }
        }
    }

    private fun openApps(): AppListFragment {
        openTab(R.id.navigation_apps)
        // The tab's fragment is the nav host's primary navigation fragment after the tab switch.
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as AppListFragment
    }

    private fun openTab(id: Int) {
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        idle()
    }

    private fun rows(apps: AppListFragment): List<View> {
        val list = apps.binding!!.list
        // Waits until the grid has laid out all five rows, then returns them in screen order.
        waitFor("the grid") { list.childCount == 5 }
        return (0 until 5).map { list.getChildAt(it) }
    }

    /**
     * A TV icon is a bitmap not created from the placeholder resource; the placeholder or any
     * other drawable counts as no icon.
     */
    private fun showsTvIcon(row: View) = row.findViewById<ImageView>(R.id.iv_app_icon).drawable.let { it is BitmapDrawable && shadowOf(it).createdFromResId != R.drawable.ic_ph_app_icon }

    private fun names(apps: AppListFragment) = rows(apps).map { it.findViewById<TextView>(R.id.tv_app_name).text.toString() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
