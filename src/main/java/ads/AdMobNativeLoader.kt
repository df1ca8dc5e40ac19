/*
 * Loads one AdMob native ad for a placement through AdLoader and keeps it in nativeAd for drawing
 * elsewhere; success and failure go to AdController's load hooks. showAd and show both return
 * false, so this controller never displays itself, and destroy only drops the reference.
 */
package ads

import adsconfig.AdUnit
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import builders.ConfigBuilder
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/** An AdMob native ad; AppUtils.inflateNativeAd draws it into a container. */
class AdMobNativeLoader(place: String, adConfig: AdUnit, private val context: Context) : AdController(place, adConfig) {
    var nativeAd: NativeAd? = null

    override fun isReady(): Boolean = loaded && !shown && nativeAd != null

    override fun load() {
        onLoadStart()
        AdLoader.Builder(context, adConfig.adId)
            .forNativeAd {
                // The ad is stored before onLoadSuccess runs, so anything that call triggers
                // already finds nativeAd set.
                nativeAd = it
                onLoadSuccess()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    onLoadFailed(error.code.toString(), error.message)
                }
            })
            .build().loadAd(AdRequest(ConfigBuilder(16)))
    }

    /** A native ad has no full-screen form. */
    override fun showAd(activity: Activity): Boolean = false

    override fun show(container: ViewGroup?, shimmerViewResId: Int, showCompletely: Boolean, showOptions: View.OnClickListener?): Boolean = false

    override fun destroy() {
        nativeAd = null
    }
}
