/*
 * Runs the premium screen through Robolectric on a 400dp by 1400dp screen with native graphics, so
 * the screen can be saved as an image. The first test opens it from home and checks the three
 * plans, their price lines, and the texts that change when a plan is picked. It then checks that
 * subscribing fails with a toast, that restore finds nothing, and that a purchase delivered by the
 * client moves on to the main screen. The second test owns the year plan first. The third sets a
 * default plan and opens the screen as on first launch.
 */
package app.billing

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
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
import samsung.remote.control.samsungtv.TvTestSupport
import samsung.remote.control.samsungtv.R

/** The paywall against the Play Billing stand-in: plans with prices, a cancelled purchase, then a test's purchase leads on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
class PaywallTest {
    @Before
    fun setUp() {
        // Each test gets a new billing manager, and no purchase or premium flag is left from
        // earlier tests.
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
        // The key_from extra gives the screen its entry point; the third test passes first_launch
        // instead.
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumActivity::class.java).putExtra("key_from", "frg_home")
        val controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        val activity = controller.get()
        idle()
        val b = activity.binding
        assertEquals(View.VISIBLE, b.weekItem.visibility)
        assertNotNull(b.yearItem.productDetails)
        // The year plan is the preselected one when the screen opens from home.
        assertTrue(b.yearItem.isItemActive())
        assertEquals("$0.99 for the first week", text(b.weekItem, R.id.valueView2))
        assertEquals("$9.99 / month", text(b.monthItem, R.id.valueView2))
        assertEquals("$49.99 / year", text(b.yearItem, R.id.valueView2))
        assertEquals("Save 70%", b.trialText.text.toString())
        assertEquals("then $49.99 per year, cancel anytime", b.noteText.text.toString())
        assertEquals(activity.getString(R.string.iap_vip_legal, activity.getString(R.string.app_name)), b.legalText.text.toString())
        assertEquals(activity.getString(R.string.paywall_feature_keyboard), text(activity.findViewById(0x7f0a01c6), 0x7f0a038d))
        TvTestSupport.screenshot(activity.window, "paywall")
        activity.findViewById<View>(R.id.view_00b5).performClick()
        // Reading nextStartedActivity removes it from the queue, so the later checks see only
        // activities started after this point.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        b.weekItem.performClick()
        // Picking a plan makes it the only active item and switches the savings and note texts to
        // that plan.
        assertTrue(b.weekItem.isItemActive() && !b.yearItem.isItemActive())
        assertEquals("Save 80%", b.trialText.text.toString())
        assertEquals("then $4.99 per week, cancel anytime", b.noteText.text.toString())

        b.subscribeButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        b.restoreButton.performClick()
        idle()
        assertEquals(activity.getString(R.string.purchase_cancelled), ShadowToast.getTextOfLatestToast())

        // With the paywall still listening, a purchase delivered now makes it start the main
        // screen.
        BillingManager.getInstance().billingClient.deliverTestPurchase("subs.year")
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(BillingManager.getInstance().hasPurchases())
    }

    @Test
    fun anOwnedPlanIsNotBoughtAgainAndAnotherTakesTheUpgradePath() {
        // Started by hand, because no screen exists yet to start the manager before the purchase
        // is delivered.
        val manager = BillingManager.getInstance().apply { start() }
        idle()
        manager.billingClient.deliverTestPurchase("subs.year")
        idle()
        // Queried again, so the manager's purchase list holds the year plan before the paywall
        // opens.
        manager.queryPurchases(false)
        idle()
        val b = Robolectric.buildActivity(PremiumActivity::class.java).setup().get().binding
        b.subscribeButton.performClick()
        idle()
        // The preselected year plan is already owned, so subscribing shows product_not_ready
        // instead of launching a purchase.
        assertEquals(b.root.context.getString(R.string.product_not_ready), ShadowToast.getTextOfLatestToast())
        b.monthItem.performClick()
        b.subscribeButton.performClick()
        idle()
        // A plan not yet owned does reach the billing client, which fails as it does for an unpaid
        // user.
        assertEquals(b.root.context.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast())
        // Exactly one purchase remains, and its b()[0] is subs.year, so the failed upgrade added
        // nothing.
        assertEquals(listOf("subs.year"), manager.purchases.map { it.b()[0] })
    }

    @Test
    fun firstLaunchOffersOnlyTheConfiguredPlan() {
        // Written before the screen is built, so the first-launch path reads subs.month as the one
        // plan to show.
        PrefsStore.getInstance().prefs.edit().putString("key_sub_default", "subs.month").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumActivity::class.java).putExtra("key_from", "first_launch")
        val b = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get().binding
        idle()
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(b.weekItem, b.monthItem, b.yearItem).map { it.visibility })
        assertTrue(b.monthItem.isItemActive())
        // With a single plan offered, the plan list is hidden.
        assertEquals(View.GONE, b.planList.visibility)
    }

    /**
     * Reads the text of the TextView with the given id inside an item view.
     */
    private fun text(item: View, id: Int) = item.findViewById<TextView>(id).text.toString()

    /**
     * Runs every task due on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
