// Stand-in for the Google Mobile Ads SDK's app-open ad: every load reports no fill at once.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class AppOpenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    abstract fun show(activity: Activity)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            // Fails at once with code 3 and no request; onAdLoaded never runs.
            Log.i("Ads", "Ad failed to load: 3 No fill. ($adUnitId)")
            callback.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
        }
    }
}
