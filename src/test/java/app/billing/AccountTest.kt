/*
 * Drives the account screen through Robolectric, resetting the billing manager and clearing
 * preferences before and after each test. One test opens the screen with nothing bought. It checks
 * the inactive status, the restore flow's progress bar and toast, the plain subscriptions link,
 * and that back finishes the screen. The other test first starts the manager and has its client
 * deliver a monthly purchase. It then checks the active status, an expiry one month after the
 * purchase time, the restore toast, and a link carrying the product and package. The main looper
 * is idled after each step that posts work.
 */
package app.billing

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.app.billing.client.activity.AccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import samsung.remote.control.samsungtv.R
import java.text.SimpleDateFormat
import java.util.Calendar

/** The account screen against the Play Billing stand-in: status, expiry, restore, the manage link and back. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() {
        // Clearing the singleton makes the next getInstance build a new manager, so no purchase
        // from an earlier test carries over.
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
    }

    @After
    fun tearDown() = setUp()

    @Test
    fun unpaidAccountIsInactiveRestoreFindsNothingAndBackCloses() {
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        idle()
        val b = activity.binding
        assertEquals(activity.getString(R.string.account_status_inactive), (b.statusText as TextView).text.toString())
        (b.actionView as View).performClick()
        // Checked before idling: the restore's result waits on the main looper, so the bar is
        // visible only until idle runs that result.
        assertEquals(View.VISIBLE, (b.progressBar as ProgressBar).visibility)
        idle()
        assertEquals(activity.getString(R.string.purchase_cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, (b.progressBar as ProgressBar).visibility)

        (b.subscribeButton as View).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)
        (b.backButton as View).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun purchasedAccountIsActiveWithExpiryAndRestoreFindsThePurchase() {
        BillingManager.getInstance().start()
        idle()
        val purchase = BillingManager.getInstance().billingClient.deliverTestPurchase("subs.month")
        idle()
        val activity = Robolectric.buildActivity(AccountActivity::class.java).setup().get()
        idle()
        val b = activity.binding
        assertEquals(activity.getString(R.string.account_status_active), (b.statusText as TextView).text.toString())
        // Calendar.add clamps the day to the target month, so a purchase on the 31st, followed by
        // a 30-day month, expires on the 30th.
        val expiry = Calendar.getInstance().apply { timeInMillis = purchase.c.getLong("purchaseTime"); add(Calendar.MONTH, 1) }
        assertEquals(SimpleDateFormat("MM-dd-yyyy").format(expiry.time), (b.dateText as TextView).text.toString())

        (b.actionView as View).performClick()
        idle()
        // showedToast matches any toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.purchase_failed)))
        assertTrue(BillingManager.getInstance().hasPurchases())

        (b.subscribeButton as View).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions?sku=subs.month&package=${activity.packageName}",
            shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * With Robolectric's paused main looper, posted tasks wait until this call runs every one that
     * is due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
