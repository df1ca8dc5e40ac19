/*
 * Shows a full-screen dialog that the user cannot cancel, with an adaptive banner ad, a close
 * button and an action button. onCreateView inflates the layout, checks that each expected child
 * exists and builds the binding. onViewCreated then uses that binding to wire the clicks, observe
 * the shared view model's connection status, load the banner and schedule a delayed action on the
 * inherited handler. The binding exists only between onCreateView and onDestroyView, so any code
 * that reads it must run within that span.
 */
package app.ui.dialog

import adsupport.BannerSize
import analytics.AnalyticsHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import androidx.viewbinding.ViewBindings
import builders.ConfigBuilder
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

import layouts.BannerDialogBinding

import util.DelayedAction
import app.ads.AdCacheManager
import app.devicesearch.RemoteViewModel
import app.tasks2.ActivityCallback
import app.ads2.BaseAdHost
import factory.AdsFactory
import home.LiveDataObserver
import app.search.FragmentViewModelProvider
import samsung.remote.control.samsungtv.R

class BannerDialogFragment : BaseAdHost() {
    /**
     * The view model comes from the factory's lazy holder and is first read through value in
     * onViewCreated, not when the fragment is constructed.
     */
    val viewModelLazy = AdsFactory.createViewModelLazy(
        this,
        RemoteViewModel::class,
        FragmentViewModelProvider(this, 9),
        FragmentViewModelProvider(this, 10),
        FragmentViewModelProvider(this, 11)
    )
    /**
     * Null outside the view's lifetime: it is set in onCreateView and cleared in onDestroyView,
     * and the !! read in onViewCreated depends on that.
     */
    var binding: BannerDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless full-screen style works together with the transparent window background
        // set in onCreateView and the MATCH_PARENT layout set in onStart so that the layout fills
        // the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
        // Back presses and outside touches do not close the dialog.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_tv_auth, container, false)
        // Every required child is looked up; the first missing one yields its id
        val missingId = run {
            ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.view_008a) ?: return@run R.id.view_008a
            val bannerContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.banner_container) ?: return@run R.id.banner_container
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button_00d7) ?: return@run R.id.close_button_00d7
            val actionButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.action_button_00e8) ?: return@run R.id.action_button_00e8
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_010f) ?: return@run R.id.view_010f
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0110) ?: return@run R.id.view_0110
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0111) ?: return@run R.id.view_0111
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01ef) ?: return@run R.id.view_01ef
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01f3) ?: return@run R.id.view_01f3
            // The cast is unchecked, so a root of another type throws ClassCastException instead
            // of reaching the missing-id error.
            val root = view as ConstraintLayout
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_036f) ?: return@run R.id.view_036f
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_038c) ?: return@run R.id.view_038c
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.page_title) ?: return@run R.id.page_title
            // Only the root, the banner container and the two buttons are stored; the other
            // lookups exist only to fail inflation if the layout lacks those views.
            binding = BannerDialogBinding(root, bannerContainer, closeButton, actionButton)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return binding!!.root as ConstraintLayout
        }
        // Reached only when a lookup returned early; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // -1 is MATCH_PARENT for both width and height.
        requireDialog().window?.setLayout(-1, -1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelLazy.value.getConnectionStatus().observe(viewLifecycleOwner, LiveDataObserver(7, ActivityCallback(this, 16)))
        val c = binding!!
        (c.closeButton as AppCompatImageView).setOnClickListener(DialogClickListener(dialog = this, mode = 0))
        val container = c.bannerContainer as FrameLayout
        // The placement may be null; in that case value stays null below and no ad is loaded.
        val placement = AdCacheManager.getInstance().findPlacement("banner")
        AdCacheManager.getInstance().let {
            if (AdCacheManager.canShowAd(placement)) {
                val adView: BaseAdView = AdView(requireActivity())
                var displayAdUnit = ""
                val value = if (placement == null) {
                    null
                } else {
                    // Only the first ad unit is used; a null or empty units list leaves value
                    // null.
                    placement.units?.firstOrNull()
                }
                if (value != null) {
                    displayAdUnit = value.getId() ?: ""
                }
                // A missing or null id leaves displayAdUnit empty, which skips the whole load and
                // leaves the container's existing children in place.
                if (!TextUtils.isEmpty(displayAdUnit)) {
                    adView.setAdUnitId(displayAdUnit)
                    val activity = requireActivity()
                    val display = activity.windowManager?.defaultDisplay
                    val displayMetrics = DisplayMetrics()
                    display?.getMetrics(displayMetrics)
                    val containerWidth = container.width.toFloat()
                    // Before layout the container width is 0, so the screen width is used instead;
                    // either width is converted from pixels to dp by dividing by density. For
                    // example, width 0 on a 1080-pixel screen at density 2.75 gives 392 dp, and a
                    // 720-pixel container at density 2.0 gives 360 dp.
                    val displayWidth = ((if (containerWidth == 0.0f) displayMetrics.widthPixels.toFloat() else containerWidth) / displayMetrics.density).toInt()
                    adView.setAdSize(BannerSize.adaptiveSize(activity, displayWidth))
                    val requestOptions = ConfigBuilder(16)
                    // Removing the old children first means a repeated load leaves only one banner
                    // in the container.
                    container.removeAllViews()
                    container.addView(adView)
                    adView.a(AdRequest(requestOptions))
                }
            }
        }
        // Runs five seconds after the view is created; the close button clears every pending
        // callback on this handler before dismissing, so closing sooner cancels it.
        this.handler.postDelayed(DelayedAction(this, 22), 5000L)
        (c.actionButton as AppCompatButton).setOnClickListener(DialogClickListener(dialog = this, mode = 1))
        AnalyticsHelper.logEvent("enter_tv_auth")
    }
}
