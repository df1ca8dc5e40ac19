// Stand-in for Facebook Audience Network's native ad: every load reports no fill at once, so it never holds an ad.
package com.facebook.ads

import android.content.Context
import android.util.Log
import android.view.View

class NativeAd(context: Context, private val placementId: String) {
    private var listener: NativeAdListener? = null
    val advertiserName: String? = null
    val adBodyText: String? = null
    val adCallToAction: String? = null

    fun hasCallToAction(): Boolean = false

    fun setAdListener(listener: NativeAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        Log.i("Ads", "Ad failed to load: 1001 No fill. ($placementId)")
        listener?.onError(this, AdError(1001, "No fill"))
    }

    fun unregisterView() {}

    fun registerViewForInteraction(view: View, iconView: MediaView, mediaView: MediaView, clickableViews: List<View>) {}
}

interface NativeAdListener {
    fun onError(ad: NativeAd, error: AdError)

    fun onAdLoaded(ad: NativeAd)
}

class AdError(val errorCode: Int, val errorMessage: String)
