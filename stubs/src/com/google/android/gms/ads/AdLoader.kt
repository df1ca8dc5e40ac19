// Stand-in for the Google Mobile Ads SDK's native-ad loader: every load reports no fill at once.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.nativead.NativeAd

class AdLoader private constructor(private val adUnitId: String, private val listener: AdListener?) {
    /**
     * Fails at once with code 3; no request is made.
     */
    fun loadAd(request: AdRequest) {
        Log.i("Ads", "Ad failed to load: 3 No fill. ($adUnitId)")
        listener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads"))
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var listener: AdListener? = null

        /**
         * The load listener is dropped.
         */
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener): Builder = this

        fun withAdListener(listener: AdListener): Builder = apply { this.listener = listener }

        fun build(): AdLoader = AdLoader(adUnitId, listener)
    }
}

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
}
