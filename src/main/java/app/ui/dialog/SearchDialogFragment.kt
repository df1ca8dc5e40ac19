/*
 * Shows a full-screen dialog that the user cannot cancel; it lists devices from the shared
 * RemoteViewModel's search and has a native ad plus separate Wi-Fi and no-Wi-Fi layouts.
 * onCreateView checks the layout's children and fills the binding. onViewCreated then wires the
 * list, the click handlers and the LiveData observers, starts the search and launches two
 * coroutines. onResume chooses which network layout to show and hides the ad when the user has
 * purchases. enterApp is the way out: it requests the "enter" ad, notifies the view model and
 * dismisses. The binding is valid only between onCreateView and onDestroyView.
 */
package app.ui.dialog

import analytics.AnalyticsHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.free.tools.audience.nativeads.small.NativeAdView

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.ads.AdCacheManager
import app.billing.BillingManager
import app.devicesearch.RemoteViewModel
import app.devices.DeviceAdapter
import app.ads2.BaseAdHost
import binding.SearchDialogBinding
import callbacks.NativeAdsCallback
import callbacks.ShowAdCallback
import factory.AdsFactory
import listeners.ActivityResultListener
import home.LiveDataObserver
import app.search.FragmentViewModelProvider
import samsung.remote.control.samsungtv.R
import network.NetworkState

class SearchDialogFragment() : BaseAdHost() {

    /**
     * Requests the "enter" ad, calls onEnter on the view model and then dismisses, in that order;
     * requireActivity throws if the fragment is not attached, so this must be called while it is.
     */
    fun enterApp() {
        AdCacheManager.getInstance().showAd(
            requireActivity(),
            "enter",
            ShowAdCallback()
        )
        getViewModel().onEnter()
        dismiss()
    }


    var handled: Boolean = false
    var binding: SearchDialogBinding? = null
    val viewModelLazy = AdsFactory.createViewModelLazy(
        this,
        RemoteViewModel::class,
        FragmentViewModelProvider(this, 6),
        FragmentViewModelProvider(this, 7),
        FragmentViewModelProvider(this, 8)
    )
    /**
     * Belongs to the fragment rather than the view, so the same adapter instance is attached to
     * every new RecyclerView when the view is recreated.
     */
    val adapter = DeviceAdapter(
        R.layout.item_device,
        ArrayList()
    ).apply {
        selectedId = ""
    }

    fun getViewModel(): RemoteViewModel {
        return viewModelLazy.value
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        // 2 is DialogFragment.STYLE_NO_FRAME; together with the transparent background and the
        // MATCH_PARENT layout set in onStart, it makes the dialog cover the screen.
        setStyle(
            2,
            R.style.FullScreenDialog
        )
        // Back presses and outside touches do not close the dialog.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(
            R.layout.dialog_search,
            container,
            false
        )

        // Every required child is looked up; the first missing one yields its id
        val missingId = run {
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button_00d7) ?: return@run R.id.close_button_00d7
            val enterButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.enter_button) ?: return@run R.id.enter_button
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_button_0102) ?: return@run R.id.back_button_0102
            val retryButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.retry_button) ?: return@run R.id.retry_button
            val resultsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.results_list) ?: return@run R.id.results_list
            val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.content_layout) ?: return@run R.id.content_layout
            val noWifiLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.no_wifi_layout) ?: return@run R.id.no_wifi_layout
            // The cast is unchecked, so a root of another type throws ClassCastException instead
            // of producing the missing-id error.
            val root = view as ConstraintLayout
            val adView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.ad_view) ?: return@run R.id.ad_view
            ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.view_02e0) ?: return@run R.id.view_02e0
            val wifiLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.wifi_layout) ?: return@run R.id.wifi_layout
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text_0371) ?: return@run R.id.title_text_0371
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitle_text) ?: return@run R.id.subtitle_text
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0384) ?: return@run R.id.view_0384
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0385) ?: return@run R.id.view_0385
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0388) ?: return@run R.id.view_0388
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.page_title) ?: return@run R.id.page_title

            // The binding is filled field by field; the five views looked up without being named
            // are not stored and only make inflation fail if they are absent.
            val c = SearchDialogBinding(0)
            c.root = root
            c.closeButton = closeButton
            c.enterButton = enterButton
            c.backButton = backButton
            c.retryButton = retryButton
            c.resultsList = resultsList
            c.contentLayout = contentLayout
            c.noWifiLayout = noWifiLayout
            c.adView = adView
            c.wifiLayout = wifiLayout
            c.titleText = titleText
            c.subtitleText = subtitleText

            this.binding = c

            dialog?.window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            return binding!!.root as ConstraintLayout
        }

        // Reached only when a lookup returned early; getResourceName turns the id into a readable
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every resume, so the layouts follow any network change that happened while the
     * dialog was in the background.
     */
    override fun onResume() {

        super.onResume()

        val c = binding!!

        // Only the exact string "WIFI" counts; any other network type, including a null result,
        // shows the no-Wi-Fi layout.
        val isWifi =
            "WIFI" == NetworkState.getNetworkType()

        if (!isWifi) {

            (c.wifiLayout as ConstraintLayout).visibility = View.GONE
            (c.noWifiLayout as LinearLayoutCompat).visibility = View.VISIBLE

        } else {

            (c.wifiLayout as ConstraintLayout).visibility = View.VISIBLE
            (c.noWifiLayout as LinearLayoutCompat).visibility = View.GONE
        }

        (c.adView as NativeAdView).visibility =
            if (
                BillingManager
                    .getInstance()
                    .hasPurchases()
            ) {
                // The native ad is hidden whenever the user has any purchase and shown otherwise.
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onStart() {

        super.onStart()

        // -1 is MATCH_PARENT for both width and height.
        requireDialog()
            .window
            ?.setLayout(-1, -1)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        super.onViewCreated(
            view,
            savedInstanceState
        )

        val c = binding!!

        (c.closeButton as AppCompatImageView).setOnClickListener(
            ClickHandler(this, 0)
        )

        (c.backButton as AppCompatImageView).setOnClickListener(
            ClickHandler(this, 1)
        )

        val manager = LinearLayoutManager(requireActivity())

        // A new RecyclerView is created each time the view is, so its layout manager, adapter and
        // animator are set again here.
        with(c.resultsList as RecyclerView) {
            layoutManager = manager
            adapter = this@SearchDialogFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }

        getViewModel().getDevices()
            .observe(
                this,
                LiveDataObserver(6, SearchUiStateHandler(this, 0))
            )

        // Called in onViewCreated, so each time the view is recreated a new search starts.
        getViewModel().startSearch()

        adapter.listener = ActivityResultListener(this, 24)

        // This observer and the next three use viewLifecycleOwner, so they are removed when the
        // view is destroyed and added again when it is recreated; each one passes its own index to
        // SearchUiStateHandler.
        getViewModel().statusLazy
            .value
            .observe(
                viewLifecycleOwner,
                LiveDataObserver(6, SearchUiStateHandler(this, 1))
            )

        getViewModel().connectionState
            .observe(
                viewLifecycleOwner,
                LiveDataObserver(6, SearchUiStateHandler(this, 2))
            )

        getViewModel().getSearchResult()
            .observe(
                viewLifecycleOwner,
                LiveDataObserver(6, SearchUiStateHandler(this, 3))
            )

        getViewModel().getConnectionStatus()
            .observe(
                viewLifecycleOwner,
                LiveDataObserver(6, SearchUiStateHandler(this, 4))
            )

        // Both blocks are suspend lambda classes taking this fragment
        lifecycleScope
            .launch {
                // Both coroutines run in the fragment's lifecycleScope, so they are cancelled when
                // the fragment is destroyed, not when only its view is.
                RecentStateObserver(this@SearchDialogFragment).observe()
            }

        lifecycleScope
            .launch {
                FilterStateObserver(this@SearchDialogFragment).observe()
            }

        (c.subtitleText as AppCompatTextView).setOnClickListener(
            ClickHandler(this, 2)
        )

        (c.adView as NativeAdView).setOnAdsCallback(
            NativeAdsCallback()
        )

        // Logged each time the view is created.
        AnalyticsHelper.logEvent(
            "enter_search_dialog"
        )

        (c.retryButton as AppCompatButton).setOnClickListener(
            ClickHandler(this, 3)
        )

        (c.enterButton as AppCompatButton).setOnClickListener(
            ClickHandler(this, 4)
        )
    }
}
