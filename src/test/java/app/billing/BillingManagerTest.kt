/*
 * Checks the billing manager's flow through a callback object that is registered as a listener
 * before the manager starts. Each test starts from a new singleton and cleared preferences, then
 * idles the main looper so the first product and purchase queries answer. The callback copies what
 * it receives into three lists that the tests read. Tests cover the listed plans and prices, and a
 * launched purchase that fails with a toast and grants nothing. A final test has the client
 * deliver a purchase, which must set the premium flags, be acknowledged, and be found again by a
 * later query.
 */
package app.billing

import android.os.Looper
import billingclient.ProductDetails
import callback.BillingCallback
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.PrefsStore
import samsung.remote.control.samsungtv.R

/** The billing flow against the Play Billing stand-in: an unpaid store until a test delivers a purchase. */
@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * Emptied and refilled on each product-details callback, so it holds only the latest list.
     */
    private val productDetails = mutableListOf<ProductDetails>()
    /**
     * Like productDetails, this holds only the list from the latest purchases callback.
     */
    private val purchases = mutableListOf<Purchase>()
    /**
     * Appended to on every success callback, so a test can read the history; each map is copied
     * into a new HashMap when recorded.
     */
    private val successes = mutableListOf<Map<String, Purchase>>()

    /** A screen that overrides the account screen's names: the callbacks must reach it all the same. */
    private val screen = object : BillingCallback {
        override fun onProductDetails(productDetails: List<ProductDetails>) {
            this@BillingManagerTest.productDetails.clear()
            this@BillingManagerTest.productDetails.addAll(productDetails)
        }

        override fun onPurchasesUpdated(purchases: List<Purchase>) {
            this@BillingManagerTest.purchases.clear()
            this@BillingManagerTest.purchases.addAll(purchases)
        }

        override fun onSuccessPurchases(successPurchaseMap: Map<String, Purchase>) {
            successes.add(HashMap(successPurchaseMap))
        }
    }

    private lateinit var manager: BillingManager

    @Before
    fun setUp() {
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
        manager = BillingManager.getInstance()
        // Added before start, so the answers to the connection's first queries already reach the
        // screen.
        manager.listeners.add(screen)
        manager.start()
        idle()
    }

    @After
    fun tearDown() {
        BillingManager.instance = null
        PrefsStore.getInstance().prefs.edit().clear().commit()
    }

    @Test
    fun connectingListsThePlansWithPricesAndNothingOwned() {
        assertEquals(listOf("subs.week", "subs.month", "subs.year"), productDetails.map { it.productId })
        // Prices must come out in the same order as the product ids above: week, month, year.
        assertEquals(listOf("$4.99", "$9.99", "$49.99"), productDetails.map { pricing.PriceFormatter.formatPrice(it) })
        assertTrue(purchases.isEmpty())
        assertFalse(manager.hasPurchases())
        // An unset key reads as false, so this holds both when the flag was never written and when
        // it was written false.
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("key_ad_premium_status", false))
    }

    @Test
    fun aLaunchedPurchaseIsCancelledAndGrantsNothing() {
        // The year plan comes from the manager's pendingList, filled by the connection in setUp;
        // first throws if it is absent.
        val year = manager.pendingList.first { it.productId == "subs.year" }
        manager.launchBilling(null, year, year.subscriptionOfferDetails[0].offerToken)
        idle()
        // The launch fails through the billing client, and the user sees the billing_unavailable
        // toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast())
        assertFalse(manager.hasPurchases())
        // all is true on an empty list, so this also passes when no success callback arrived at
        // all.
        assertTrue(successes.all { it.isEmpty() })
    }

    @Test
    fun aPurchaseDeliveredByTheTestGrantsPremiumAndIsAcknowledged() {
        val purchase = manager.billingClient.deliverTestPurchase("subs.year")
        idle()
        assertTrue(manager.hasPurchases())
        assertTrue(PrefsStore.getInstance().prefs.getBoolean("key_ad_premium_status", false))
        // The default true makes this fail unless the delivery explicitly wrote false under this
        // key.
        assertFalse(PrefsStore.getInstance().prefs.getBoolean("key_ads_enable", true))
        // The purchase's a() value is stored in preferences under the product id.
        assertEquals(purchase.a(), PrefsStore.getInstance().prefs.getString("subs.year", ""))
        // After one idle the purchase's c object must already read acknowledged, so acknowledging
        // is part of the delivery flow.
        assertTrue(purchase.c.getBoolean("acknowledged"))
        assertEquals(setOf("subs.year"), successes.last().keys)
        assertEquals(listOf(purchase), purchases)

        // a later connection finds the owned plan again
        manager.queryPurchases(false)
        idle()
        // Owning the plan must survive a new query, not only the delivery callback.
        assertTrue(manager.hasPurchases())
    }

    /**
     * Runs every task due on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
