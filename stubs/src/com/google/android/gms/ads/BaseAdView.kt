// Stand-in for the Google Mobile Ads SDK's banner view: never loads an ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import android.widget.FrameLayout

open class BaseAdView(context: Context) : FrameLayout(context) {
    private var unitId: String? = null
    private var size: AdSize? = null

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    /** loadAd: there is no ad network, so the banner stays empty. */
    fun a(request: AdRequest) {
        Log.i("Ads", "Ad failed to load: 3 No fill. ($unitId)")
    }
}
