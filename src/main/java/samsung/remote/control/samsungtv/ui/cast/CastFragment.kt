/*
 * Builds the cast screen by inflating fragment_cast, checking that each expected child view
 * exists, and packing the clickable views and the ad view into a CastBinding that lives until
 * onDestroyView. onViewCreated gives each clickable view a CastClickListener with its own index,
 * binds ClingUpnpService through a UpnpServiceConnection that carries a DispatchTask, and starts
 * LocalFileService. pickMedia opens a single-item gallery whose result goes to MixedHandler.
 * onResume shows a photo or media dialog once dialogPending is true, choosing by dialogType, and
 * hides the ad when BillingManager reports purchases.
 */
package samsung.remote.control.samsungtv.ui.cast

import analytics.AnalyticsHelper
import androidx.viewbinding.ViewBindings
import app.base.ResultHandlingFragment
import app.billing.BillingManager
import app.devicesearch.RemoteViewModel
import app.misc.MixedHandler
import app.tasks2.DispatchTask
import engine.PictureImageEngine
import databinding.CastBinding
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import cast.preview.CastMediaFragment
import cast.preview.CastPhotoFragment
import com.android.cling.service.ClingUpnpService
import com.android.cling.service.LocalFileService
import app.ads.AdsEventListener
import com.free.tools.audience.nativeads.small.NativeAdView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import cast.action.CastClickListener
import cast.media.CastMediaViewModel
import samsung.remote.control.samsungtv.R
import upnp.UpnpManager
import upnp.UpnpServiceConnection

class CastFragment : ResultHandlingFragment() {

    val castViewModel: RemoteViewModel by activityViewModels()
    val sessionViewModel: CastMediaViewModel by activityViewModels()
    /**
     * Lazy handle to the same activity-scoped RemoteViewModel that castViewModel resolves, so
     * calling value on it yields that shared instance rather than a new one.
     */
    val remoteViewModelLazy = activityViewModels<RemoteViewModel>()
    /**
     * Non-null only from onCreateView to onDestroyView; the binding!! uses in onViewCreated and
     * onResume depend on that window.
     */
    var binding: CastBinding? = null

    /**
     * Read and cleared only in onResume, so a dialog requested while the fragment is paused
     * appears on the next resume.
     */
    var dialogPending = false
    /**
     * 1 selects the photo dialog and 2 or 3 the media dialog; any other value, including the
     * default -1, shows nothing but still clears the flag.
     */
    var dialogType = -1

    /**
     * mediaType goes both to openGallery as the kind of media to list and to MixedHandler, so the
     * result handler knows what was picked; direct single return hands back the first chosen item
     * without a confirm step.
     */
    fun pickMedia(mediaType: Int) {
        PictureSelector.create(this).openGallery(mediaType)
            .isDisplayCamera(true)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isMaxSelectEnabledMask(true)
            .isDirectReturnSingle(true)
            .setImageEngine(PictureImageEngine)
            .forResult(MixedHandler(this, mediaType))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // manager adds the view itself.
        val view = inflater.inflate(R.layout.fragment_cast, container, false)

        // Each lookup throws a NullPointerException naming the missing resource, so a layout that
        // lacks a view fails here at creation instead of at a later click.
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout) ?: throw missingView(view, R.id.layout)
        val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.second_layout) ?: throw missingView(view, R.id.second_layout)
        val thirdLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.third_layout) ?: throw missingView(view, R.id.third_layout)
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.button_00da) ?: throw missingView(view, R.id.button_00da)
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.icon_00dc) ?: throw missingView(view, R.id.icon_00dc)
        val secondIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.second_icon) ?: throw missingView(view, R.id.second_icon)
        val thirdIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.third_icon) ?: throw missingView(view, R.id.third_icon)
        // These views are checked for presence only and are not kept in the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.view_011b) ?: throw missingView(view, R.id.view_011b)
        ViewBindings.findChildViewById<Guideline>(view, R.id.view_011c) ?: throw missingView(view, R.id.view_011c)
        ViewBindings.findChildViewById<Guideline>(view, R.id.view_011d) ?: throw missingView(view, R.id.view_011d)
        ViewBindings.findChildViewById<NestedScrollView>(view, R.id.view_014b) ?: throw missingView(view, R.id.view_014b)
        ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.content_layout) ?: throw missingView(view, R.id.content_layout)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01d9) ?: throw missingView(view, R.id.view_01d9)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01da) ?: throw missingView(view, R.id.view_01da)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01db) ?: throw missingView(view, R.id.view_01db)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01dc) ?: throw missingView(view, R.id.view_01dc)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01dd) ?: throw missingView(view, R.id.view_01dd)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.view_01de) ?: throw missingView(view, R.id.view_01de)
        val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.ad_view) ?: throw missingView(view, R.id.ad_view)
        ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.page_title) ?: throw missingView(view, R.id.page_title)

        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = CastBinding(
            root, layout, secondLayout, thirdLayout, button, icon, secondIcon, thirdIcon, nativeAdView
        )
        return root
    }

    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        if (dialogPending) {
            // Cleared before the dialog is shown, so a later resume does not open the same dialog
            // again.
            dialogPending = false
            when (dialogType) {
                1 -> {
                    val dialog = CastPhotoFragment()
                    dialog.show(childFragmentManager, "c_p_dlg")
                }
                2, 3 -> {
                    val dialog = CastMediaFragment()
                    dialog.show(childFragmentManager, "c_v_dlg")
                }
            }
        }
        // Checked on every resume, so a purchase made while the screen was away hides the ad on
        // return.
        binding!!.nativeAdView.isVisible = !BillingManager.getInstance().hasPurchases()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // The index tells the shared listener class which view was tapped, for example 5 for
            // the action button.
            primaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 0))
            secondaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 1))
            primaryCard.setOnClickListener(CastClickListener(this@CastFragment, 2))
            secondaryCard.setOnClickListener(CastClickListener(this@CastFragment, 3))
            tertiaryCard.setOnClickListener(CastClickListener(this@CastFragment, 4))
            actionButton.setOnClickListener(CastClickListener(this@CastFragment, 5))
            tertiaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 6))
        }

        AnalyticsHelper.logEvent("enter_cast")

        val context: Context = requireActivity()
        val task = DispatchTask(this@CastFragment, 10)
        val connection = UpnpServiceConnection(UpnpManager.cache.getInstance(), task)
        val intent =
            Intent(context, ClingUpnpService::class.java)
        // Bound on the application context, so the binding outlives this fragment's view;
        // BIND_AUTO_CREATE creates the service if it is not running.
        context.applicationContext.bindService(
            intent,
            connection, Context.BIND_AUTO_CREATE
        )
        // The file server that a cast's URL points at is started here, so it listens before a file can be picked.
        context.applicationContext.startService(Intent(context, LocalFileService::class.java))

        binding!!.nativeAdView.setOnAdsCallback(AdsEventListener(27))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any binding!! after this point would
        // throw.
        binding = null
    }
}
