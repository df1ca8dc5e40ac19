/*
 * Activity that shows subscription account status and an expiry date. onCreate inflates and binds
 * the layout and wires three click listeners. It then starts BillingManager, registers itself as a
 * BillingCallback and renders the current purchases at once; onDestroy unregisters it.
 * onPurchasesUpdated hides the progress bar and, for each non-pending purchase, adds a week, month
 * or year to the purchase time based on the product id before showing the result. Exceptions
 * raised while reading a purchase are printed and then passed to the reporting chain in the catch
 * block.
 */
package com.app.billing.client.activity

import E3.m_2

import J4.g_2

import S4.d_2

import W4.n_2

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.callback.BillingCallback
import app.ui.AccountClickListener
import app.ui2.AccountBinding
import prefs.DateFormats

import app.util.DebugLog
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

import java.text.SimpleDateFormat
import java.util.Calendar

import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.base.BaseActivity

class AccountActivity : BaseActivity(), BillingCallback {

    /**
     * Set in onCreate before any callback can read it; onPurchasesUpdated depends on it being
     * bound.
     */
    lateinit var binding: AccountBinding

    /**
     * Holds the first product id of the last purchase processed, and stays null until a purchase
     * is handled.
     */
    @JvmField
    var productId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with no parent and not attached; setContentView attaches the root
        // later.
        val view = layoutInflater.inflate(R.layout.activity_account, null, false)

        // Bind the layout's views; the id of the first missing required view ends up in id
        var id = 0
        // Each missing view makes the labelled block return null, and the elvis then throws with
        // the last id recorded. For example, if status_text is absent, id equals R.id.status_text
        // and the message names that resource.
        binding = run bind@{
            id = R.id.view_0034
            // Views that are not kept are still checked, so a layout without them fails here.
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0034) ?: return@bind null
            id = R.id.view_0035
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0035) ?: return@bind null
            id = R.id.status_text
            val statusText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.status_text)
                ?: return@bind null
            id = R.id.back_button_00d0
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_button_00d0)
                ?: return@bind null
            id = R.id.text_view
            val subscribeButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.text_view)
                ?: return@bind null
            id = R.id.view_0158
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0158) ?: return@bind null
            id = R.id.view_0159
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0159) ?: return@bind null
            id = R.id.view_015b
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_015b) ?: return@bind null
            id = R.id.progress_bar_02ab
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar_02ab)
                ?: return@bind null
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            val root = view as LinearLayout
            id = R.id.view_0382
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0382) ?: return@bind null
            id = R.id.action_view
            val actionView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_view)
                ?: return@bind null
            id = R.id.view_0399
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0399) ?: return@bind null
            id = R.id.date_text
            val dateText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.date_text)
                ?: return@bind null
            // Only these seven views are stored; the rest were checked for presence only.
            AccountBinding().apply {
                this.root = root
                this.statusText = statusText
                this.backButton = backButton
                this.subscribeButton = subscribeButton
                this.progressBar = progressBar
                this.actionView = actionView
                this.dateText = dateText
            }
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )
        setContentView(binding.root as LinearLayout)

        (binding.backButton as AppCompatImageView).setOnClickListener(AccountClickListener(this, 0))
        (binding.actionView as AppCompatTextView).setOnClickListener(AccountClickListener(this, 1))

        (binding.statusText as AppCompatTextView).setText(
            if (
                BillingManager.getInstance()
                    .hasPurchases()
            ) R.string.account_status_active
            else R.string.account_status_inactive
        )

        (binding.subscribeButton as AppCompatButton).setOnClickListener(AccountClickListener(this, 2))

        // The manager is started before this activity registers as a listener and reads purchases.
        BillingManager.getInstance().start()
        // Adding this activity lets later purchase changes call onPurchasesUpdated; onDestroy
        // removes it again.
        BillingManager
            .getInstance()
            .listeners.add(this)

        // The !! throws NullPointerException if the manager has no purchase list yet.
        onPurchasesUpdated(
            BillingManager
                .getInstance()
                .purchases!!
        )
    }

    companion object {

        /**
         * The pattern prints a two-digit month and day and a four-digit year. The instance is
         * shared through the companion object.
         */
        @JvmField
        internal val dateFormat = SimpleDateFormat("MM-dd-yyyy")
    }

    /**
     * Removing the listener stops the manager from calling back into a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BillingManager
            .getInstance()
            .listeners.remove(this)
    }

    /**
     * Left empty: this screen reacts only to purchase updates.
     */
    override fun onProductDetails(productDetails: List<ProductDetails>) {
    }

    /**
     * Left empty for the same reason as onProductDetails.
     */
    override fun onSuccessPurchases(successPurchaseMap: Map<String, Purchase>) {
    }

    /**
     * Called once from onCreate and again on each manager update. The date text is overwritten for
     * every matching purchase, so the last one in list order wins. An empty list only hides the
     * progress bar.
     */
    @SuppressLint("SetTextI18n")
    override fun onPurchasesUpdated(purchases: List<Purchase>) {
        (binding.progressBar as ProgressBar).visibility = View.GONE

        // Generate the expiry date depending upon the purchase time and product ID
        for (purchase in purchases) {

            // Indexing 0 throws if b() is empty, and that happens outside the try.
            productId = purchase.b()[0]

            // Parse the JSON representation of the purchase
            val jsonObject = purchase.c

            // An exception inside the try skips only this purchase's date; the loop then moves on
            // to the next purchase.
            try {

                // A raw purchase state of 4 is pending, anything else counts as purchased
                val purchaseState = if (jsonObject.optInt("purchaseState", 1) != 4) 1 else 2
                // For example, a raw state of 4 maps to 2 and is skipped, while a missing field
                // defaults to 1 and is treated as purchased.
                if (purchaseState == 1) {

                    // Get the current date and time
                    val calendar = Calendar.getInstance()

                    // Set the date of the purchase
                    calendar.timeInMillis = jsonObject.optLong("purchaseTime")

                    // Get the product ID of the purchase
                    val purchaseProductId = purchase.b()[0]
                    // "subs.week" adds 168 hours. "subs.month" adds one calendar month, and
                    // Calendar clamps the day, so the 31st becomes the last day of a shorter
                    // month. "subs.year" adds one year. Any other id leaves the date text
                    // unchanged.
                    DebugLog.log("acc product id = $purchaseProductId")

                    // Check the product ID and set the expiry date accordingly
                    if (TextUtils.equals(purchaseProductId, "subs.week")) {

                        // If the purchase is a weekly subscription, set the expiry date 7 days from the purchase date
                        calendar.add(Calendar.HOUR, 7 * 24)
                        (binding.dateText as AppCompatTextView).text =
                            DateFormats.formatDate(calendar.timeInMillis, dateFormat)
                    } else if (TextUtils.equals(purchaseProductId, "subs.month")) {

                        // If the purchase is a monthly subscription, set the expiry date 1 month from the purchase date
                        calendar.add(Calendar.MONTH, 1)
                        (binding.dateText as AppCompatTextView).text =
                            DateFormats.formatDate(calendar.timeInMillis, dateFormat)
                    } else if (TextUtils.equals(purchaseProductId, "subs.year")) {

                        // If the purchase is an annual subscription, set the expiry date 1 year from the purchase date
                        calendar.add(Calendar.YEAR, 1)
                        (binding.dateText as AppCompatTextView).text =
                            DateFormats.formatDate(calendar.timeInMillis, dateFormat)
                    }
                }

            } catch (e: Exception) {

                // After the trace is printed, the lookup below throws NullPointerException if the
                // component is absent, and that exception leaves both the catch and the loop.
                e.printStackTrace()

                // Record the error in Crashlytics
                val crashlytics = g_2.c().b(d_2::class.java) as d_2?
                    ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                val controller = crashlytics.a.g
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                // The time and thread are taken here, at the catch site, before the task is handed
                // on.
                val task = n_2(controller, currentTimeMillis, e, thread)
                val worker = controller.e
                // The submission does not wait, so onPurchasesUpdated carries on with the next
                // purchase at once.
                worker.v(m_2(task, 2))
            }
        }
    }

}
