package samsung.remote.control.samsungtv

import FakeTv
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.SearchDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import samsung.remote.control.samsungtv.TvTestSupport.prefs
import samsung.remote.control.samsungtv.TvTestSupport.waitFor
import state.AppState

/** Finding the TV and connecting to it, as MainActivity joins the search dialog, the discovery and the connection. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val tv = FakeTv().start()

    @Before
    fun setUp() {
        TvTestSupport.pointDiscoveryAt(tv)
        TvTestSupport.useWifi()
        AppState.isConnected = false
    }

    @After
    fun tearDown() {
        tv.stop()
    }

    @Test
    fun pickingTheFoundTvConnectsAndStoresItsToken() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = activity.supportFragmentManager.findFragmentByTag("search_dlg") as SearchDialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.results_list)
        waitFor("the TV in the search list") { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertEquals("Living Room TV (stand-in)", list.getChildAt(0).findViewById<TextView>(R.id.name).text.toString())

        list.getChildAt(0).performClick()
        waitFor("the connection") { activity.viewModel.isConnected.value == true }

        assertTrue(tv.received().any { it.startsWith("CONNECT ") })
        assertEquals(tv.tokens().single(), prefs().getString("samsung_device_token", ""))
        assertEquals(prefs().getString("last_connect_device_name", ""), activity.viewModel.deviceName.value)
        waitFor("the search dialog to close into the app") { activity.supportFragmentManager.findFragmentByTag("search_dlg") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("tv_auth_dlg"))
        waitFor("the app list request") { tv.received().contains("APPS") }
    }
}
