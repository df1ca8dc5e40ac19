package samsung.remote.control.samsungtv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import FakeTv
import android.view.Window
import org.junit.Assert.fail
import java.io.File
import java.time.Duration
import app.discovery.TvParser
import connection.ConnectionHolder
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import state.AppState
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Shared steps of the tests that drive the app against the TV stand-in (stubs/tv/FakeTv.java). */
object TvTestSupport {
    /** Runs the main looper until [done] holds, while the network threads work; fails after [timeoutMs]. */
    fun waitFor(what: String, timeoutMs: Long = 8000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    /** Points the app's TV discovery at the stand-in on this machine. */
    fun pointDiscoveryAt(tv: FakeTv) {
        prefs().edit().putString("discovery_host", "127.0.0.1").putString("discovery_port", tv.port().toString()).commit()
    }

    /** The phone is on Wi-Fi (Robolectric's default network is mobile data). */
    fun useWifi() = useTransport(NetworkCapabilities.TRANSPORT_WIFI)

    fun useMobileData() = useTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

    private fun useTransport(transport: Int) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private val started = mutableListOf<ActivityController<*>>()

    /** Starts MainActivity as the app does after the splash; [finish] destroys it again. */
    fun startMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).also { started.add(it) }.setup().get()

    /** Ends the test's activities (they leave the event bus) and the process-wide session. */
    fun finish() {
        started.forEach { it.pause().stop().destroy() }
        started.clear()
        // let a search round still under way end, and hand its results to nobody, before the next test
        Thread.getAllStackTraces().keys.filter { it.name == "tv-search" }.forEach { it.join(3000) }
        shadowOf(Looper.getMainLooper()).idle()
        ConnectionHolder.current?.socket?.cancel()
        ConnectionHolder.current = null
        TvParser.instance = null
        AppState.isConnected = false
        AppState.connection = null
        AppState.device = null
        AppState.deviceName = ""
        AppState.appList = emptyList()
        AppState.deviceState = 0
        // a new bus for the next test: the old one's main-thread poster may wait on a message that the test's end dropped
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Saves what [window] shows as target/screens/[name].png (the tests that draw run with native graphics). */
    fun screenshot(window: Window, name: String) {
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
