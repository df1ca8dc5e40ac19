package viewmodel

import androidx.lifecycle.ViewModel
import app.billing.BillingManager
import app.util.DebugLog
import com.app.billing.client.activity.PremiumActivity
import samsung.remote.control.samsungtv.R
import utils.DialogUtils

/** Starts the purchase of a plan from the paywall. */
class PurchaseLauncher : ViewModel() {
    /**
     * Buys the plan with its first offer. An owned plan of another id is replaced (charged in full); the
     * owned plan itself is not bought again. Nothing happens before the plan's details have loaded.
     */
    fun initiatePurchase(activity: PremiumActivity, productId: String) {
        val billingManager = BillingManager.getInstance()
        val productDetails = billingManager.pendingList.firstOrNull { it.productId == productId }
        if (productDetails == null) {
            DebugLog.log("bm no product details for $productId")
            return
        }
        val offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
        val purchase = billingManager.firstPurchase()
        when {
            purchase == null -> billingManager.launchBilling(activity, productDetails, offerToken)
            purchase.b()[0] == productId -> DialogUtils.showToast(activity, R.string.product_not_ready)
            else -> billingManager.launchUpgrade(activity, purchase, productDetails, offerToken)
        }
    }
}
