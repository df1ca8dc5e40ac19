/*
 * Wraps one Facebook Audience Network NativeAd, created for the unit's id at construction. load
 * sets a listener that maps onAdLoaded and onError to AdController's load hooks, then starts the
 * request.
 */
package ads

import adsconfig.AdUnit
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener

/** A Facebook Audience Network native ad; AppUtils.inflateNativeAd draws it into a container. */
class FacebookNativeLoader(place: String, adConfig: AdUnit, context: Context) : AdController(place, adConfig) {
    val nativeAd = NativeAd(context, adConfig.adId)

    /**
     * Readiness rests on the load flags only, since nativeAd is created with the object and is
     * never null.
     */
    override fun isReady(): Boolean = loaded && !shown

    override fun load() {
        onLoadStart()
        nativeAd.setAdListener(object : NativeAdListener {
            override fun onError(ad: NativeAd, error: AdError) {
                onLoadFailed(error.errorCode.toString(), error.errorMessage)
            }

            override fun onAdLoaded(ad: NativeAd) {
                onLoadSuccess()
            }
        })
        nativeAd.loadAd()
    }

    /** A native ad has no full-screen form. */
    override fun showAd(activity: Activity): Boolean = false

    override fun show(container: ViewGroup?, shimmerViewResId: Int, showCompletely: Boolean, showOptions: View.OnClickListener?): Boolean = false

    override fun destroy() {
        // The NativeAd object is kept; destroy only detaches it from the views that
        // FacebookAdInflater registered.
        nativeAd.unregisterView()
    }
}
