package samsung.remote.control.samsungtv

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Window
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
import java.io.File

/** The app as a person starts it: the launcher's splash, then the main screen; each screen is saved as a PNG under target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherSplashMovesOnToMainScreenWithBottomNavigation() {
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        screenshot(splash, "1-splash")
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertNotNull("the splash moves on by itself", next)
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(main, "2-main")
        val nav = main.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_remote, nav.selectedItemId)
        // no TV yet: the TV search opens over the main screen
        val search = main.supportFragmentManager.findFragmentByTag("search_dlg") as DialogFragment
        screenshot(search.requireDialog().window!!, "3-search")
    }

    private fun screenshot(activity: Activity, name: String) = screenshot(activity.window, name)

    private fun screenshot(window: Window, name: String) {
        val root = window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
