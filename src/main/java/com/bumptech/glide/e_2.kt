package com.bumptech.glide

import android.content.res.Resources
import android.util.Log
import android.view.View
import adsconfig.LogTags
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import listener.ShowOptions
import samsung.remote.control.samsungtv.R

object e_2 {
    /** Debug log of the billing and paywall screens. */
    @JvmStatic
    fun j(msg: String) {
        Log.d("RemoteApp", msg)
    }

    /** dp to px. */
    @JvmStatic
    fun e(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun e(dp: Int): Int = e(dp.toFloat())

    /** Binds the filled AdMob native-ad layout to its ad. */
    @JvmStatic
    fun o(view: NativeAdView, ad: NativeAd, home: Boolean) {
        view.setNativeAd(ad)
    }

    /** Wires the close button of an AdMob native-ad layout. */
    @JvmStatic
    fun p(placement: LogTags?, view: NativeAdView, closeListener: ShowOptions?) {
        view.findViewById<View>(R.id.native_ad_close_button)?.setOnClickListener(closeListener)
    }
}
