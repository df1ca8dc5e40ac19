package samsung.remote.control.samsungtv

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import FakeTv
import org.junit.Assert.fail
import java.time.Duration
import org.robolectric.RuntimeEnvironment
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
    fun useWifi() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
}
