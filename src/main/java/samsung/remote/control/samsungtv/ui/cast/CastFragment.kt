package samsung.remote.control.samsungtv.ui.cast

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
import com.google.android.gms.internal.play_billing.B_2
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectModeConfig
import cast.action.CastClickListener
import cast.media.CastMediaViewModel
import samsung.remote.control.samsungtv.R
import upnp.UpnpManager
import upnp.UpnpServiceConnection

/**
 * Both view models are activity-scoped, so they are shared with other fragments in the same
 * activity.
 */
class CastFragment : ResultHandlingFragment() {

    val castViewModel: RemoteViewModel by activityViewModels()
    val sessionViewModel: CastMediaViewModel by activityViewModels()
    val remoteViewModelLazy = activityViewModels<RemoteViewModel>()
    var binding: CastBinding? = null

    /**
     * Read and cleared in onResume; dialogType 1 shows the photo dialog, 2 or 3 the media dialog,
     * and any other value shows nothing.
     */
    var dialogPending = false
    var dialogType = -1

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
        val view = inflater.inflate(R.layout.fragment_cast, container, false)

        // Each lookup throws with the resource name if the view is absent, so a layout mismatch
        // fails here rather than later. Lookups whose results are discarded still enforce that the
        // view exists.
        val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362004) ?: throw missingView(view, 2131362004)
        val secondLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362005) ?: throw missingView(view, 2131362005)
        val thirdLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362006) ?: throw missingView(view, 2131362006)
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362010) ?: throw missingView(view, 2131362010)
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362012) ?: throw missingView(view, 2131362012)
        val secondIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362018) ?: throw missingView(view, 2131362018)
        val thirdIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362066) ?: throw missingView(view, 2131362066)
        ViewBindings.findChildViewById<Guideline>(view, 2131362075) ?: throw missingView(view, 2131362075)
        ViewBindings.findChildViewById<Guideline>(view, 2131362076) ?: throw missingView(view, 2131362076)
        ViewBindings.findChildViewById<Guideline>(view, 2131362077) ?: throw missingView(view, 2131362077)
        ViewBindings.findChildViewById<NestedScrollView>(view, 2131362123) ?: throw missingView(view, 2131362123)
        ViewBindings.findChildViewById<LinearLayoutCompat>(view, 2131362169) ?: throw missingView(view, 2131362169)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362265) ?: throw missingView(view, 2131362265)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362266) ?: throw missingView(view, 2131362266)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362267) ?: throw missingView(view, 2131362267)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362268) ?: throw missingView(view, 2131362268)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362269) ?: throw missingView(view, 2131362269)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362270) ?: throw missingView(view, 2131362270)
        val nativeAdView = ViewBindings.findChildViewById<NativeAdView>(view, 2131362399) ?: throw missingView(view, 2131362399)
        ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362701) ?: throw missingView(view, 2131362701)

        // Assumes the layout root is a ConstraintLayout; anything else throws ClassCastException.
        val root = view as ConstraintLayout
        binding = CastBinding(
            root, layout, secondLayout, thirdLayout, button, icon, secondIcon, thirdIcon, nativeAdView
        )
        return root
    }

    /**
     * Returns the exception instead of throwing it, so callers can write "throw missingView(...)"
     * on the right of an elvis.
     */
    private fun missingView(view: View, id: Int): NullPointerException {
        val resourceName = view.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        if (dialogPending) {
            // Cleared before showing, so a later onResume does not show the same dialog again.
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
        // Checked on every resume, so the ad's visibility follows the current purchase state.
        binding!!.nativeAdView.isVisible = !BillingManager.getInstance().hasPurchases()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is non-null only between onCreateView and onDestroyView.
        binding!!.apply {
            // Each control passes its own index, 0 to 6, to CastClickListener.
            primaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 0))
            secondaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 1))
            primaryCard.setOnClickListener(CastClickListener(this@CastFragment, 2))
            secondaryCard.setOnClickListener(CastClickListener(this@CastFragment, 3))
            tertiaryCard.setOnClickListener(CastClickListener(this@CastFragment, 4))
            actionButton.setOnClickListener(CastClickListener(this@CastFragment, 5))
            tertiaryIcon.setOnClickListener(CastClickListener(this@CastFragment, 6))
        }

        B_2.q("enter_cast")

        val context: Context = requireActivity()
        val task = DispatchTask(this@CastFragment, 10)
        val connection = UpnpServiceConnection(UpnpManager.cache.getInstance(), task)
        val intent =
            Intent(context, ClingUpnpService::class.java)
        // Bound through the application context, so the binding is tied to the application rather
        // than to this activity. BIND_AUTO_CREATE starts the service if it is not running.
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
        // Drops the view references once the view is gone; any later binding!! access throws.
        binding = null
    }
}
