package callback

import com.android.billingclient.api.Purchase
import billingclient.ProductDetails

/**
 * What BillingManager tells its listeners, under the three sets of names the screens use: BillingManager
 * calls onPurchasesChanged / onPremiumStateChanged and SwitchRunnable onProductDetailsLoaded, the paywall
 * overrides onProductDetailsLoaded / onPurchasesLoaded / onSuccessPurchasesLoaded, the account screen
 * onProductDetails / onPurchasesUpdated / onSuccessPurchases. Each name hands on to the next, so a screen
 * overrides the set it uses. The success map holds one purchase per product id.
 */
interface BillingCallback {
    fun onProductDetailsLoaded(list: MutableList<ProductDetails>) = onProductDetails(list)

    fun onProductDetails(productDetails: List<ProductDetails>) {}

    fun onPurchasesChanged(purchases: MutableList<Purchase>) = onPurchasesLoaded(purchases)

    fun onPurchasesLoaded(list: MutableList<Purchase>) = onPurchasesUpdated(list)

    fun onPurchasesUpdated(purchases: List<Purchase>) {}

    fun onPremiumStateChanged(purchaseMap: Map<String, Purchase>) = onSuccessPurchasesLoaded(purchaseMap)

    fun onSuccessPurchasesLoaded(map: Map<String, Purchase>) = onSuccessPurchases(map)

    fun onSuccessPurchases(successPurchaseMap: Map<String, Purchase>) {}
}
