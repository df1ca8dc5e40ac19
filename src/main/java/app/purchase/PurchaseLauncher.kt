/*
 * Maps the three subscription plans to one purchase call on the paywall's view model.
 */
package app.purchase

import billingclient.ProductDetails
import com.app.billing.client.activity.PremiumActivity

/** Buys one plan from the paywall through the paywall's own launcher. */
object PurchaseLauncher {
    @JvmStatic
    fun launchWeekly(activity: PremiumActivity, productDetails: ProductDetails?) = launch(activity, productDetails, "subs.week")

    @JvmStatic
    fun launchMonthly(activity: PremiumActivity, productDetails: ProductDetails?) = launch(activity, productDetails, "subs.month")

    @JvmStatic
    fun launchYearly(activity: PremiumActivity, productDetails: ProductDetails?) = launch(activity, productDetails, "subs.year")

    /**
     * The product's own id wins; the fixed id, e.g. "subs.week", is used only when productDetails
     * is null.
     */
    private fun launch(activity: PremiumActivity, productDetails: ProductDetails?, productId: String) =
        activity.viewModel.initiatePurchase(activity, productDetails?.productId ?: productId)
}
