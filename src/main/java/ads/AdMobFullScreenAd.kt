/*
 * Loads and shows one AdMob full-screen ad for a placement: AppOpenAd when the unit's type is
 * "open", InterstitialAd otherwise. Load and show outcomes are fed into AdController's hooks
 * (onLoadStart, onLoadSuccess, onLoadFailed, onAdShowed, onShowFailed, onAdClicked). load must
 * succeed before showAd can show anything. Once showAd sets shown, isReady is false, and destroy
 * drops the loaded ad.
 */
package ads

import adsconfig.AdUnit
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import builders.ConfigBuilder
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** An AdMob full-screen ad: an app-open ad for units of type "open", otherwise an interstitial. */
class AdMobFullScreenAd(place: String, adConfig: AdUnit, private val context: Context) : AdController(place, adConfig) {
    private var interstitialAd: InterstitialAd? = null
    private var appOpenAd: AppOpenAd? = null

    override fun isReady(): Boolean = loaded && !shown && (interstitialAd != null || appOpenAd != null)

    override fun load() {
        onLoadStart()
        val request = AdRequest(ConfigBuilder(16))
        if (adConfig.type == "open") {
            AppOpenAd.load(context, adConfig.adId, request, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    onLoadSuccess()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onLoadFailed(error.code.toString(), error.message)
                }
            })
        } else {
            InterstitialAd.load(context, adConfig.adId, request, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    onLoadSuccess()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onLoadFailed(error.code.toString(), error.message)
                }
            })
        }
    }

    override fun showAd(activity: Activity): Boolean {
        val callback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                onAdShowed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                onShowFailed(error.code.toString(), error.message)
            }

            override fun onAdDismissedFullScreenContent() {
                // Dismissal goes straight to the show listener; shown stays true, so this ad
                // object is not shown again.
                showListener?.onAdClosed()
            }

            override fun onAdClicked() {
                this@AdMobFullScreenAd.onAdClicked()
            }
        }
        // Local copies let the null checks smart-cast, since the properties are mutable and
        // destroy can clear them between check and use.
        val open = appOpenAd
        val interstitial = interstitialAd
        when {
            // load only sets the ad matching the unit's type, so at most one branch normally
            // applies; an app-open ad is checked first.
            open != null -> {
                // The callback is attached before show so that the showed and failed-to-show
                // events of this show reach it.
                open.fullScreenContentCallback = callback
                open.show(activity)
            }
            interstitial != null -> {
                interstitial.fullScreenContentCallback = callback
                interstitial.show(activity)
            }
            else -> return false
        }
        shown = true
        return true
    }

    /** A full-screen ad has no in-view form. */
    override fun show(container: ViewGroup?, shimmerViewResId: Int, showCompletely: Boolean, showOptions: View.OnClickListener?): Boolean = false

    override fun destroy() {
        interstitialAd = null
        appOpenAd = null
    }
}
