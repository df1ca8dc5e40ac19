/*
 * Shows a subscription paywall with week, month and year plans and hands the chosen plan to a
 * purchase view model. onCreate builds the view binding from the inflated layout, wires the click
 * handlers and reads where the screen was opened from. It then registers with the BillingManager
 * singleton and replays the product details and purchases it has already cached through the same
 * BillingCallback methods that later updates use. Those callbacks fill the plan items, pick a
 * default plan through selectPlan, and close the screen into MainActivity once a successful
 * purchase is reported. onDestroy undoes the registration and dismisses the loading dialog.
 */
package com.app.billing.client.activity

import analytics.AnalyticsHelper
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.util.DebugLog
import callback.BillingCallback
import com.android.billingclient.api.Purchase
import com.app.billing.client.view.IapProductItemMonth
import com.app.billing.client.view.IapProductItemWeek
import com.app.billing.client.view.IapProductItemYear
import com.app.billing.client.view.ItemFeatureSmallView
import com.google.android.gms.internal.measurement.r0_2
import com.google.firebase.analytics.FirebaseAnalytics
import config.PaywallConfig
import appcontext.AppContextHolder
import app.ui.PremiumClickListener
import app.ui2.PaywallBinding
import app.promo.PremiumDialogFragment
import model.ProductDetails
import pricing.PriceFormatter
import samsung.remote.control.samsungtv.MainActivity
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.base.BaseActivity
import state.ResultWrapper
import util.VersionInfo
import viewmodel.PurchaseLauncher
import java.util.Locale

/**
 * Acts as its own Handler callback and billing listener, so billing results and posted UI work
 * both arrive on this activity.
 */
class PremiumActivity : BaseActivity(), Handler.Callback, BillingCallback {
    /**
     * Set from the "key_from" intent extra in onCreate and null when that extra is absent;
     * isFirstLaunch, isFromSettingsOrPolicy and the buy-button event name all read it.
     */
    var source: String? = null
    lateinit var binding: PaywallBinding

    /**
     * Replaced by a new dialog on every buy click and dismissed in onDestroy only while it is
     * showing.
     */
    var loadingDialog: PremiumDialogFragment? = null
    val viewModel by viewModels<PurchaseLauncher>()


    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper(), this@PremiumActivity)
    /**
     * Written by onPurchasesLoaded; nothing else in this class sets it.
     */
    var purchaseToken: String? = null


    /**
     * When called from onCreate, the argument is BillingManager's own purchaseMap. The map is
     * cleared after the skip is posted, so the same entries do not close the screen a second time.
     */
    override fun onSuccessPurchasesLoaded(map: Map<String, Purchase>) {
        DebugLog.log("has success purchase data size = " + map.entries.size)
        if (map.entries.isNotEmpty()) {
            // Posting defers the skip until the current call returns. During onCreate, that means
            // after the activity has finished setting up.
            handler.post {
                onSkipClicked()
            }

            BillingManager.getInstance().purchaseMap.clear()
        }
    }

    /**
     * Products with ids other than the three plan ids are ignored. A plan with no matching product
     * keeps whatever details its item already had.
     */
    override fun onProductDetailsLoaded(list: MutableList<ProductDetails>) {
        DebugLog.log("sku detail list = $list")
        
        for (productDetails in list) {
            when (productDetails.productId) {
                "subs.week" -> binding.weekItem.setItemProductDetails(productDetails)
                "subs.month" -> binding.monthItem.setItemProductDetails(productDetails)
                "subs.year" -> binding.yearItem.setItemProductDetails(productDetails)
            }
        }
        binding.footerProgress.setVisibility(View.GONE)
        binding.scrollView.setVisibility(View.VISIBLE)
        // Repeats the plan setup from onCreate now that prices and discounts are known, because
        // selectPlan reads them from the items.
        if (isFirstLaunch()) {
            if (PaywallConfig.preferYearlyPlan()) {
                binding.yearItem.setVisibility(View.VISIBLE)
                selectPlan("subs.year")
            } else {
                binding.monthItem.setVisibility(View.VISIBLE)
                selectPlan("subs.month")
            }
            // On first launch this hides the plan list even when selectPlan just showed it for a
            // discount.
            binding.planList.setVisibility(View.GONE)
        } else {
            binding.monthItem.setVisibility(View.VISIBLE)
            binding.yearItem.setVisibility(View.VISIBLE)
            binding.weekItem.setVisibility(View.VISIBLE)
            selectPlan("subs.year")
        }
    }

    /**
     * An empty list leaves purchaseToken unchanged.
     */
    override fun onPurchasesLoaded(list: MutableList<Purchase>) {
        if (list.isNotEmpty()) {
            DebugLog.log("has valid subs")
        }
        // Each pass overwrites the token, so with several purchases the last one in the list wins.
        for (purchase in list) {
            this.purchaseToken = purchase.b()[0]
        }
    }

    /**
     * Records the skip before MainActivity is started and this screen finishes.
     */
    fun onSkipClicked() {
        ResultWrapper.markSkipped()
        openMainActivity()
    }

    fun openMainActivity() {
        startActivity(Intent(this@PremiumActivity, MainActivity::class.java))
        finishWithCloseEvent()
    }

    /**
     * TextUtils.equals treats a null source as unequal, so a missing extra counts as not a first
     * launch.
     */
    fun isFirstLaunch() =
        TextUtils.equals(source, "first_launch")

    fun isFromSettingsOrPolicy() =
        TextUtils.equals(source, "privacy_policy") || TextUtils.equals(source, "setting_language")

    /**
     * Every programmatic close in this class goes through here so the close event is logged. The
     * back-press callback finishes on its own with different events.
     */
    fun finishWithCloseEvent() {
        AnalyticsHelper.logEvent("subs_close")
        finish()
    }


    /**
     * Marks one plan item active and fills the discount and pay-note texts for that plan. The
     * discounts for all three plans are computed first because the last step needs them all.
     */
    fun selectPlan(str: String) {
        val weekDiscountPercent = PriceFormatter.getDiscountPercent(binding.weekItem.productDetails)
        val monthDiscountPercent = PriceFormatter.getDiscountPercent(binding.monthItem.productDetails)
        val yearDiscountPercent = PriceFormatter.getDiscountPercent(binding.yearItem.productDetails)
        // The outer match is on the id's hash code, and each branch then compares the exact
        // string. An unknown id activates nothing and leaves the texts as they were, and only the
        // final visibility step runs.
        when (str.hashCode()) {
            466040527 -> if (str == "subs.week") {
                binding.weekItem.setItemActive(true)
                binding.monthItem.setItemActive(false)
                binding.yearItem.setItemActive(false)
                val formatPrice = PriceFormatter.formatPrice(binding.weekItem.productDetails)
                // A discount of zero or below hides the upsell block for the selected plan instead
                // of showing a non-positive percentage.
                if (weekDiscountPercent <= 0) {
                    binding.planList.setVisibility(View.GONE)
                } else {
                    binding.planList.setVisibility(View.VISIBLE)
                    binding.trialText.setText(getString(R.string.txt_upsell_discount, Integer.valueOf(weekDiscountPercent)))
                    binding.noteText.setText(getString(R.string.week_pay_note, formatPrice))
                }
            }
            466099992 -> if (str == "subs.year") {
                binding.weekItem.setItemActive(false)
                binding.monthItem.setItemActive(false)
                binding.yearItem.setItemActive(true)
                val formatPrice2 = PriceFormatter.formatPrice(binding.yearItem.productDetails)
                if (yearDiscountPercent <= 0) {
                    binding.planList.setVisibility(View.GONE)
                } else {
                    binding.planList.setVisibility(View.VISIBLE)
                    binding.trialText.setText(getString(R.string.txt_upsell_discount, Integer.valueOf(yearDiscountPercent)))
                    binding.noteText.setText(getString(R.string.year_pay_note, formatPrice2))
                }
            }
            1553426181 -> if (str == "subs.month") {
                binding.weekItem.setItemActive(false)
                binding.monthItem.setItemActive(true)
                binding.yearItem.setItemActive(false)
                val formatPrice3 = PriceFormatter.formatPrice(binding.monthItem.productDetails)
                if (monthDiscountPercent <= 0) {
                    binding.planList.setVisibility(View.GONE)
                } else {
                    binding.planList.setVisibility(View.VISIBLE)
                    binding.trialText.setText(getString(R.string.txt_upsell_discount, Integer.valueOf(monthDiscountPercent)))
                    binding.noteText.setText(getString(R.string.month_pay_note, formatPrice3))
                }
            }
        }
        // 8 and 0 are View.GONE and View.VISIBLE. This step sets the final visibility whatever the
        // branch above chose. For example, with discounts week 0, month 0 and year 20, selecting
        // week first hides the list and then shows it again here, still holding texts from an
        // earlier selection.
        val i = if (weekDiscountPercent <= 0 && monthDiscountPercent <= 0 && yearDiscountPercent <= 0) 8 else 0
        binding.planList.setVisibility(i)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // From API 28, lets the layout extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val rootView = getLayoutInflater().inflate(R.layout.activity_premium, null, false)

        // Finds a required child of the inflated layout or fails naming the missing view
        fun <T : View> requireView(id: Int): T {
            val found: View? = ViewBindings.findChildViewById<View>(rootView, id)
            @Suppress("UNCHECKED_CAST")
            return found as T?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }

        // Each lookup below throws with the missing id's resource name if the layout lacks that
        // view. Lookups whose results are not kept still enforce that the views exist.
        val imageView = requireView<AppCompatImageView>(R.id.image_view)
        val button = requireView<AppCompatButton>(R.id.button_00b4)
        requireView<AppCompatButton>(R.id.view_00b5).setOnClickListener(PremiumClickListener(this, 8))
        val frameLayout = requireView<FrameLayout>(R.id.frame_layout)
        val textView = requireView<AppCompatTextView>(R.id.text_view)
        val iconView = requireView<AppCompatImageView>(R.id.icon_view)
        val actionButton = requireView<AppCompatButton>(R.id.action_button_00ba)
        val linearLayout = requireView<LinearLayout>(R.id.linear_layout)
        val progressBar = requireView<ProgressBar>(R.id.progress_bar_0130)
        val loadingBar = requireView<ProgressBar>(R.id.loading_bar)
        requireView<LinearLayout>(R.id.view_013d)
        val monthItem = requireView<IapProductItemMonth>(R.id.month_item)
        val weekItem = requireView<IapProductItemWeek>(R.id.week_item)
        val yearItem = requireView<IapProductItemYear>(R.id.year_item)
        requireView<ItemFeatureSmallView>(R.id.view_01c6)
        requireView<ItemFeatureSmallView>(R.id.view_01c7)
        requireView<ItemFeatureSmallView>(R.id.view_01c8)
        requireView<ItemFeatureSmallView>(R.id.view_01c9)
        val scrollView = requireView<NestedScrollView>(R.id.scroll_view)
        requireView<ProgressBar>(R.id.progress_bar_02ab)
        val root = rootView as ConstraintLayout
        val footerLayout = requireView<FrameLayout>(R.id.footer_layout)
        requireView<AppCompatTextView>(R.id.view_0368)
        requireView<AppCompatTextView>(R.id.view_0382)
        val firstLabel = requireView<AppCompatTextView>(R.id.first_label)
        val secondLabel = requireView<AppCompatTextView>(R.id.second_label)
        val thirdLabel = requireView<AppCompatTextView>(R.id.third_label)
        val fourthLabel = requireView<AppCompatTextView>(R.id.page_title)
        // The root ConstraintLayout is passed in two positions, so both binding slots refer to the
        // same view.
        binding = PaywallBinding(
            root, imageView, button, frameLayout, textView, iconView, actionButton, linearLayout,
            progressBar, loadingBar, monthItem, weekItem, yearItem, scrollView,
            root, footerLayout, firstLabel, secondLabel, thirdLabel, fourthLabel
        )
        setContentView(root)
        getIntent().getAction()
        val packageName = AppContextHolder.getContext().packageName

        // If the package lookup throws NameNotFoundException, appName keeps its initial value. The
        // legal text is still set either way.
        var appName: String? = ""
        if (!VersionInfo.isEmptyPackage(packageName)) {
            try {
                val packageManager = AppContextHolder.getContext().packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                // A null package info yields a null app name, which is what gets formatted into
                // the legal text.
                appName = if (packageInfo == null) {
                    null
                } else {
                    packageInfo.applicationInfo.loadLabel(packageManager).toString()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        binding.legalText.setText(getString(R.string.iap_vip_legal, appName))

        // When opened from settings or the privacy policy, closing only finishes and returns to
        // the caller. Otherwise it records a skip and opens MainActivity.
        binding.badgeIcon.setOnClickListener {
            if (isFromSettingsOrPolicy()) {
                finishWithCloseEvent()
            } else {
                onSkipClicked()
            }
        }


        binding.subscribeButton.setOnClickListener {
            // Picks the active plan in the order month, then week, then year. If neither month nor
            // week is active, year is bought.
            val str =
                if (binding.monthItem.isItemActive()) "subs.month" else if (binding.weekItem.isItemActive()) "subs.week" else "subs.year"
            AnalyticsHelper.logEvent("purchase_step_1")
            AnalyticsHelper.logEvent("subs_buy_button_$source")
            AnalyticsHelper.logEvent("subs_buy_popup_enter")
            // Starts the purchase flow, then shows a loading dialog that onDestroy dismisses if it
            // is still up.
            viewModel.initiatePurchase(this@PremiumActivity, str)
            loadingDialog = PremiumDialogFragment()
            loadingDialog!!.show(supportFragmentManager, "loading")
        }

        binding.planList.setOnClickListener {
            AnalyticsHelper.logEvent("subscription_window_plans_click")
        }

        binding.restoreButton.setOnClickListener {
            // Only asks BillingManager to query again. Any result comes back through whatever
            // callbacks it makes.
            BillingManager.getInstance().queryPurchases(true)
        }

        // Each plan click logs an event only when it switches the selection, but selectPlan reruns
        // every time.
        binding.weekItem.setOnClickListener {
            if (!binding.weekItem.isItemActive()) {
                AnalyticsHelper.logEvent("subscription_window_plans_week_click")
            }
            selectPlan("subs.week")
        }
        binding.monthItem.setOnClickListener {
            if (!binding.monthItem.isItemActive()) {
                AnalyticsHelper.logEvent("subscription_window_plans_month_click")
            }
            selectPlan("subs.month")
        }
        binding.yearItem.setOnClickListener {
            if (!binding.yearItem.isItemActive()) {
                AnalyticsHelper.logEvent("subscription_window_plans_year_click")
            }
            selectPlan("subs.year")
        }
        binding.titleText.setOnClickListener {
            DebugLog.log("titleText click10")
        }

        binding.priceText.setOnClickListener {
            DebugLog.log("noadsText click11")
        }


        // Must stay before the plan setup and the replayed billing callbacks below, which read
        // source through isFirstLaunch.
        source = getIntent().getStringExtra("key_from")
        BillingManager.getInstance()
        viewModel

        // Reports the paywall entry together with where it was opened from
        val params = Bundle()
        params.putString("source", source)
        // Any exception from the analytics call is printed and ignored, so the screen still opens.
        try {
            val measurement = FirebaseAnalytics.getInstance(AppContextHolder.getContext()).a
            measurement.f(r0_2(measurement, null, "subs_enter", params, false))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.closeIcon.setVisibility(View.VISIBLE)
        // Fades the close icon from 0 to 1 and back over one second after a 500 ms delay,
        // repeating forever and reversing each cycle.
        val objectAnimatorOfFloat =
            ObjectAnimator.ofFloat(binding.closeIcon, View.ALPHA, 0.0f, 1.0f, 0.0f)
        objectAnimatorOfFloat.setDuration(1000L)
        objectAnimatorOfFloat.setStartDelay(500L)
        objectAnimatorOfFloat.setRepeatMode(ValueAnimator.REVERSE)
        objectAnimatorOfFloat.setRepeatCount(ValueAnimator.INFINITE)
        // Shifts the icon right by 8 dp rounded to whole pixels and back again. At density 2.0
        // that is 8 × 2 + 0.5 = 16.5, truncated to 16 px; at density 1.5 it is 12.5, truncated to
        // 12 px.
        val objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(
            binding.closeIcon,
            View.TRANSLATION_X,
            0.0f,
            (8.0f * AppContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f).toInt()
                .toFloat(),
            0.0f
        )
        objectAnimatorOfFloat2.setDuration(1000L)
        objectAnimatorOfFloat2.setStartDelay(500L)
        objectAnimatorOfFloat2.setRepeatMode(ValueAnimator.REVERSE)
        objectAnimatorOfFloat2.setRepeatCount(ValueAnimator.INFINITE)
        val animatorSet = AnimatorSet()
        // Both animators run together under one linear interpolator, which the set applies to each
        // of them.
        animatorSet.play(objectAnimatorOfFloat).with(objectAnimatorOfFloat2)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.start()
        // Sets a default selection before product details arrive. onProductDetailsLoaded below
        // repeats this with the details the items then hold.
        if (isFirstLaunch()) {
            if (PaywallConfig.preferYearlyPlan()) {
                binding.yearItem.setVisibility(View.VISIBLE)
                selectPlan("subs.year")
            } else {
                binding.monthItem.setVisibility(View.VISIBLE)
                selectPlan("subs.month")
            }
        } else {
            binding.monthItem.setVisibility(View.VISIBLE)
            binding.yearItem.setVisibility(View.VISIBLE)
            binding.weekItem.setVisibility(View.VISIBLE)
            selectPlan("subs.year")
        }
        // Hides the footer progress after three seconds even if product details never arrive.
        // onProductDetailsLoaded hides it sooner when they do.
        handler.postDelayed({ binding.footerProgress.setVisibility(View.GONE) }, 3000L)
        // Replaces the default back behaviour. It logs the leave, finishes, then logs a second
        // event tagged with the device language.
        onBackPressedDispatcher.addCallback {
            AnalyticsHelper.logEvent("subs_leave")

            finish()

            AnalyticsHelper.logEvent("subs_popup_leave_" + Locale.getDefault().language)

        }
        val billingManager = BillingManager.getInstance()
        // The listener is added after start, and the cached state is replayed right away, so data
        // loaded before this activity existed still reaches the UI.
        billingManager.start()
        billingManager.listeners.add(this)

        // The not-null assertions require BillingManager to hold non-null cached lists and a
        // non-null map at this point. The purchase-map replay comes last, so a found purchase
        // closes the screen only after the plans are set up.
        onProductDetailsLoaded(billingManager.pendingList!!)
        onPurchasesLoaded(billingManager.purchases!!)
        onSuccessPurchasesLoaded(billingManager.purchaseMap!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses only when the dialog exists and is showing, so an unclicked buy button or an
        // already closed dialog is skipped.
        if (loadingDialog != null && loadingDialog!!.getDialog() != null && loadingDialog!!.getDialog()!!.isShowing()) {
            loadingDialog!!.dismiss()
        }
        // Removes the listener that onCreate added to BillingManager.
        BillingManager.getInstance().listeners.remove(this)
    }

    /**
     * Returning false consumes no messages. The handler is used only for posted runnables, which
     * run regardless.
     */
    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    companion object {

        @JvmField
        val INITIAL_STATE = 0


    }
}
