package app.billing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.app.billing.client.activity.PremiumActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import samsung.remote.control.samsungtv.MainActivity
import java.io.File

/** The paywall against the Play Billing stand-in: plans with prices, a cancelled purchase, then a test's purchase leads on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
class PaywallTest {
    @Before
    fun setUp() {
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
    }

    @After
    fun tearDown() {
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
    }

    @Test
    fun paywallShowsPlansCancelsPurchaseAndLeavesAfterTestPurchase() {
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumActivity::class.java).putExtra("key_from", "frg_home")
        val controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        val activity = controller.get()
        idle()
        val b = activity.binding
        assertEquals(View.VISIBLE, b.weekItem.visibility)
        assertNotNull(b.yearItem.productDetails)
        assertTrue(b.yearItem.isItemActive())
        screenshot(activity, "paywall")

        b.subscribeButton.performClick()
        idle()
        assertEquals(activity.getString(2132017376), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        BillingManager.getInstance().billingClient.deliverTestPurchase("subs.year")
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(BillingManager.getInstance().hasPurchases())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screenshot(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File("target/screens").apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
