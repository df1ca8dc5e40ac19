package samsung.remote.control.samsungtv

import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import samsung.remote.control.samsungtv.start.StartActivity

/** The app as a person starts it: the launcher's splash, then the main screen; each screen is saved as a PNG under target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherSplashMovesOnToMainScreenWithBottomNavigation() {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        TvTestSupport.screenshot(splash.window, "1-splash")
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertNotNull("the splash moves on by itself", next)
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        TvTestSupport.screenshot(main.window, "2-main")
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_remote, nav.selectedItemId)
        // no TV yet: the TV search opens over the main screen
        val search = main.supportFragmentManager.findFragmentByTag("search_dlg") as DialogFragment
        TvTestSupport.screenshot(search.requireDialog().window!!, "3-search")
    }
}
