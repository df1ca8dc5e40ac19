/*
 * Loads an adaptive banner into a container, but only for users without purchases, only when the
 * banner placement is enabled and only when its first unit has a non-empty id. The banner's width
 * in dp is the container width, or the screen width before layout, divided by display density. The
 * container is emptied before the new view is added.
 */
package app.ads2

import adsconfig.AdUnit
import adsupport.BannerSize
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Display
import android.widget.FrameLayout
import app.ads.AdCacheManager
import app.base.ResultHandlingFragment
import app.billing.BillingManager
import builders.ConfigBuilder
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

abstract class BannerAdFragment : ResultHandlingFragment() {

    fun loadBanner(container: FrameLayout) {
        if (BillingManager.getInstance().hasPurchases()) return

        val config = AdCacheManager.getInstance().getPlacement("banner")
        if (!AdCacheManager.isEnabled(config)) return

        val bannerView: BaseAdView = AdView(requireActivity())
        // Only the first configured unit is used; a missing config or unit leaves an empty id,
        // which stops the load.
        val item = config?.units?.firstOrNull() as AdUnit?
        val adId = item?.getUnitId() ?: ""
        if (TextUtils.isEmpty(adId)) return
        bannerView.setAdUnitId(adId)

        val activity = requireActivity()
        val display: Display? = activity.windowManager?.defaultDisplay
        val metrics = DisplayMetrics()
        display?.getMetrics(metrics)
        val density = metrics.density
        // Example: 1080 pixels at density 2.75 gives 392 dp, because toInt drops the fraction.
        val width = container.width.toFloat()
        // Falls back to the screen width while the container is not laid out yet
        val widthDp = ((if (width == 0.0f) metrics.widthPixels.toFloat() else width) / density).toInt()
        bannerView.setAdSize(BannerSize.adaptiveSize(activity, widthDp))
        container.removeAllViews()
        container.addView(bannerView)

        val requestBuilder = ConfigBuilder(16)
        bannerView.a(AdRequest(requestBuilder))
    }
}
