/*
 * Handles the tappable controls of a premium subscription screen, with the type code picking one
 * action: closing or skipping, buying the highlighted plan, starting a trial or upgrade,
 * refreshing purchases, switching the highlighted plan, opening store subscription management, or
 * opening a privacy policy page. The screen's state lives in the activity's binding. There, the
 * itemActive flags of the week, month and year items decide which product details reach
 * PurchaseLauncher or BillingManager. Exit routing goes through the activity's own helpers, which
 * lead to the main activity, the first-launch skip or a finish with a close event.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.ads.AdCacheManager
import analytics.AnalyticsHelper
import app.billing.BillingManager
import pricing.PriceFormatter
import app.purchase.PurchaseLauncher
import app.util.DialogUtils
import app.wrapper.TaggedWrapper
import com.app.billing.client.activity.PremiumActivity
import samsung.remote.control.samsungtv.R

class PremiumClickListener(
    val activity: PremiumActivity,
    val type: Int,
) : View.OnClickListener { override fun onClick(view: View?) {
        val index = this.type
        val activity = this.activity
        when (index) {
            // Close action: routing is checked as settings or policy origin first, then first
            // launch, then a plain close-event finish.
            0 -> {
                // A user who already holds purchases never sees the ad and goes straight through
                // that routing.
                if (BillingManager.getInstance().hasPurchases()) {
                    if (activity.isFromSettingsOrPolicy()) {
                        activity.openMainActivity()
                    } else if (activity.isFirstLaunch()) {
                        activity.onSkipClicked()
                    } else {
                        activity.finishWithCloseEvent()
                    }
                } else if (TextUtils.equals(activity.source, "splash_activity")) {
                    AdCacheManager.getInstance().showAd(activity, "start", TaggedWrapper(activity, 14))
                } else if (activity.isFromSettingsOrPolicy()) {
                    activity.openMainActivity()
                } else if (activity.isFirstLaunch()) {
                    activity.onSkipClicked()
                } else {
                    activity.finishWithCloseEvent()
                }
            }
            // Buy button: plans are checked in year, month, week order, so the year wins if
            // several flags are set; with no flag set the tap does nothing.
            1 -> {
                AnalyticsHelper.logEvent("subs_click_get_premium")
                val binding = activity.binding
                if (binding.yearItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchYearly(activity, activity.binding.yearItem.productDetails)
                } else if (binding.monthItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchMonthly(activity, activity.binding.monthItem.productDetails)
                } else if (binding.weekItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchWeekly(activity, activity.binding.weekItem.productDetails)
                }
            }
            2 -> {
                // Trial button: the same year, month, week priority picks the plan, and each
                // branch repeats the steps traced here for the year.
                AnalyticsHelper.logEvent("subs_click_free_trial")
                val binding = activity.binding
                if (binding.yearItem.itemActive) {
                    activity.viewModel
                    val productDetails = activity.binding.yearItem.productDetails
                    // Null product details leave the tap without effect.
                    if (productDetails != null) {
                        var offerToken: String? = null
                        // The first offer's token is used; an empty offers list throws, is caught
                        // and leaves the token null, so billing still proceeds without one.
                        try {
                            val offers = productDetails.offers
                            if (offers != null) {
                                offerToken = offers[0].offerToken
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        // An existing purchase turns the request into an upgrade from it, unless
                        // the first entry of purchase.b() already equals the plan's id. For
                        // example, holding "subs.year" and tapping trial on the year plan shows
                        // the not-ready message instead.
                        val purchase = BillingManager.getInstance().firstPurchase()
                        if (purchase != null) {
                            if ("subs.year" == purchase.b()[0]) {
                                DialogUtils.showMessage(activity, R.string.product_not_ready)
                            } else {
                                BillingManager.getInstance().launchUpgrade(activity, purchase, productDetails, offerToken)
                            }
                        } else {
                            // With no purchase on record, a fresh billing flow starts for the
                            // chosen product and offer token.
                            BillingManager.getInstance().launchBilling(activity, productDetails, offerToken)
                        }
                    }
                } else if (binding.monthItem.itemActive) {
                    // Same steps as the year branch, compared against "subs.month".
                    activity.viewModel
                    val productDetails = activity.binding.monthItem.productDetails
                    if (productDetails != null) {
                        var offerToken: String? = null
                        try {
                            val offers = productDetails.offers
                            if (offers != null) {
                                offerToken = offers[0].offerToken
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        val purchase = BillingManager.getInstance().firstPurchase()
                        if (purchase != null) {
                            if ("subs.month" == purchase.b()[0]) {
                                DialogUtils.showMessage(activity, R.string.product_not_ready)
                            } else {
                                BillingManager.getInstance().launchUpgrade(activity, purchase, productDetails, offerToken)
                            }
                        } else {
                            BillingManager.getInstance().launchBilling(activity, productDetails, offerToken)
                        }
                    }
                } else if (binding.weekItem.itemActive) {
                    // Same steps as the year branch, compared against "subs.week".
                    activity.viewModel
                    val productDetails = activity.binding.weekItem.productDetails
                    if (productDetails != null) {
                        var offerToken: String? = null
                        try {
                            val offers = productDetails.offers
                            if (offers != null) {
                                offerToken = offers[0].offerToken
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                        val purchase = BillingManager.getInstance().firstPurchase()
                        if (purchase != null) {
                            if ("subs.week" == purchase.b()[0]) {
                                DialogUtils.showMessage(activity, R.string.product_not_ready)
                            } else {
                                BillingManager.getInstance().launchUpgrade(activity, purchase, productDetails, offerToken)
                            }
                        } else {
                            BillingManager.getInstance().launchBilling(activity, productDetails, offerToken)
                        }
                    }
                }
            }
            // Restore action: asks the billing manager to query purchases again, with the same
            // true flag the account screen passes.
            3 -> {
                activity.viewModel
                BillingManager.getInstance().queryPurchases(true)
            }
            // Week tile: a tap on a tile that is already active launches the weekly purchase
            // directly. Otherwise week becomes the only active plan, the trial text is refreshed,
            // and the purchase is launched as well, so both paths end in a launch.
            4 -> {
                val binding = activity.binding
                val weekItem = binding.weekItem
                if (weekItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchWeekly(activity, activity.binding.weekItem.productDetails)
                } else {
                    weekItem.setItemActive(true)
                    activity.binding.monthItem.setItemActive(false)
                    activity.binding.yearItem.setItemActive(false)
                    val trialDays = PriceFormatter.trialDays(activity.binding.weekItem.productDetails)
                    val price = PriceFormatter.formattedPrice(activity.binding.weekItem.productDetails)
                    // A positive trial length shows the plan list with the length and the weekly
                    // price note; for example, 3 days fills trial_days with 3. Zero or less hides
                    // the list, leaving the earlier texts in place but unseen.
                    if (trialDays > 0) {
                        activity.binding.planList.visibility = View.VISIBLE
                        activity.binding.trialText.text = activity.getString(R.string.trial_days, trialDays)
                        activity.binding.noteText.text = activity.getString(R.string.week_pay_note, price)
                    } else {
                        activity.binding.planList.visibility = View.GONE
                    }
                    activity.viewModel
                    PurchaseLauncher.launchWeekly(activity, activity.binding.weekItem.productDetails)
                }
            }
            // Month tile: the same steps as the week tile, with month as the only active plan and
            // the monthly price note.
            5 -> {
                val binding = activity.binding
                if (binding.monthItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchMonthly(activity, activity.binding.monthItem.productDetails)
                } else {
                    binding.weekItem.setItemActive(false)
                    activity.binding.monthItem.setItemActive(true)
                    activity.binding.yearItem.setItemActive(false)
                    val trialDays = PriceFormatter.trialDays(activity.binding.monthItem.productDetails)
                    val price = PriceFormatter.formattedPrice(activity.binding.monthItem.productDetails)
                    if (trialDays > 0) {
                        activity.binding.planList.visibility = View.VISIBLE
                        activity.binding.trialText.text = activity.getString(R.string.trial_days, trialDays)
                        activity.binding.noteText.text = activity.getString(R.string.month_pay_note, price)
                    } else {
                        activity.binding.planList.visibility = View.GONE
                    }
                    activity.viewModel
                    PurchaseLauncher.launchMonthly(activity, activity.binding.monthItem.productDetails)
                }
            }
            // Year tile: the same steps as the week tile, with year as the only active plan and
            // the yearly price note.
            6 -> {
                val binding = activity.binding
                if (binding.yearItem.itemActive) {
                    activity.viewModel
                    PurchaseLauncher.launchYearly(activity, activity.binding.yearItem.productDetails)
                } else {
                    binding.weekItem.setItemActive(false)
                    activity.binding.monthItem.setItemActive(false)
                    activity.binding.yearItem.setItemActive(true)
                    val trialDays = PriceFormatter.trialDays(activity.binding.yearItem.productDetails)
                    val price = PriceFormatter.formattedPrice(activity.binding.yearItem.productDetails)
                    if (trialDays > 0) {
                        activity.binding.planList.visibility = View.VISIBLE
                        activity.binding.trialText.text = activity.getString(R.string.trial_days, trialDays)
                        activity.binding.noteText.text = activity.getString(R.string.year_pay_note, price)
                    } else {
                        activity.binding.planList.visibility = View.GONE
                    }
                    activity.viewModel
                    PurchaseLauncher.launchYearly(activity, activity.binding.yearItem.productDetails)
                }
            }
            // Manage-subscription link: the activity's purchaseToken fills the sku parameter when
            // it is not null; otherwise the general subscriptions page opens.
            7 -> {
                val sku = activity.purchaseToken
                var uri = "https://play.google.com/store/account/subscriptions"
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
            else -> {
                // Any other code opens the privacy policy. If the start fails, for example when no
                // app can handle the link, the exception is logged and a long toast is shown
                // instead of crashing.
                try {
                    val intent2 = Intent()
                    intent2.action = "android.intent.action.VIEW"
                    intent2.data = Uri.parse("https://policy.example/privacy-policy")
                    activity.startActivity(intent2)
                } catch (exception2: Exception) {
                    exception2.printStackTrace()
                    Toast.makeText(activity, R.string.toast_open_store_failed, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
