/*
 * Shows the mirror screen. onCreateView checks that every required child exists, keeps six views
 * in a ModeBinding, and throws with the first missing view's resource name if one is absent.
 * onViewCreated attaches FragmentClickListener indexes 0–2 to the mirror layout, second_icon and
 * third_icon, gives the ad view an AdsEventListener, and logs "enter_mirror". onResume shows the
 * premium badge and ad only while BillingManager reports no purchases.
 */
package samsung.remote.control.samsungtv.ui.mirror

import analytics.AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads.AdsEventListener
import app.base.ResultHandlingFragment
import app.billing.BillingManager
import app.binding.ModeBinding
import app.mirror.FragmentClickListener
import com.free.tools.audience.nativeads.small.NativeAdView
import samsung.remote.control.samsungtv.R

class MirrorFragment : ResultHandlingFragment() {

    /**
     * Set only by a successful onCreateView and cleared in onDestroyView; onViewCreated and
     * onResume use !! and depend on it being set.
     */
    private var binding: ModeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mirror, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.second_icon
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.second_icon)
        if (backButton != null) {
            // id follows the view about to be looked up, so the exception below names the first
            // missing one; for example, a missing ad_view reports that name.
            id = R.id.mirror_layout
            val mirrorLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.mirror_layout)
            if (mirrorLayout != null) {
                id = R.id.third_icon
                val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.third_icon)
                if (closeButton != null) {
                    id = R.id.premium_badge
                    val premiumBadge = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.premium_badge)
                    if (premiumBadge != null) {
                        id = R.id.ad_view
                        val adView = ViewBindings.findChildViewById<NativeAdView>(view, R.id.ad_view)
                        if (adView != null) {
                            id = R.id.view_038b
                            // view_038b and page_title are only checked for presence and are not
                            // kept in the binding.
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_038b) != null) {
                                id = R.id.page_title
                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.page_title) != null) {
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = ModeBinding(root, backButton, mirrorLayout, closeButton, premiumBadge, adView, 8)
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs on each return to the screen, so a purchase made elsewhere hides the badge and ad the
     * next time the screen resumes.
     */
    override fun onResume() {
        super.onResume()
        (binding!!.fourthView as AppCompatImageView).visibility = if (BillingManager.getInstance().hasPurchases()) View.GONE else View.VISIBLE
        (binding!!.fifthView as NativeAdView).visibility = if (BillingManager.getInstance().hasPurchases()) View.GONE else View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The casts below rely on ModeBinding exposing views in the order they were passed in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondView as ConstraintLayout).setOnClickListener(FragmentClickListener(this, 0))
        (binding!!.firstView as AppCompatImageView).setOnClickListener(FragmentClickListener(this, 1))
        (binding!!.fifthView as NativeAdView).setOnAdsCallback(AdsEventListener(3))
        (binding!!.thirdView as AppCompatImageView).setOnClickListener(FragmentClickListener(this, 2))
        AnalyticsHelper.logEvent("enter_mirror")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy; any later binding!! access would throw.
        binding = null
    }
}
