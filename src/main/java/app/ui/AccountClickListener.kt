/*
 * Handles clicks on an account screen, with the type given at construction choosing the action: 0
 * closes the activity, 1 shows the progress bar and asks the billing manager to query purchases
 * again, and any other value opens the store's subscription management page in a viewer.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import app.billing.BillingManager
import com.app.billing.client.activity.AccountActivity

class AccountClickListener(
    val activity: AccountActivity,
    val type: Int,
) : View.OnClickListener { override fun onClick(view: View?) {
        val index = this.type
        val activity = this.activity
        when (index) {
            0 -> {
                activity.finish()
            }
            1 -> {
                (activity.binding.progressBar as ProgressBar).visibility = View.VISIBLE
                BillingManager.getInstance().queryPurchases(true)
            }
            else -> {
                val sku = activity.productId
                var uri = "https://play.google.com/store/account/subscriptions"
                // With a product id the link targets that subscription for this app's package,
                // filling the id and package name into the query; with a null id it opens the
                // general subscriptions list.
                if (sku != null) {
                    val format = String.format(
                        "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                        sku,
                        activity.applicationContext.packageName
                    )
                    uri = format
                }
                val intent = Intent("android.intent.action.VIEW")
                intent.data = Uri.parse(uri)
                activity.startActivity(intent)
            }
        }
    }
}
