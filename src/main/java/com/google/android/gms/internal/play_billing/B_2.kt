package com.google.android.gms.internal.play_billing

import analytics.AnalyticsHelper
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import samsung.remote.control.samsungtv.R

object B_2 {
    /** Logs an analytics event by name. */
    @JvmStatic
    fun q(name: String) {
        AnalyticsHelper.logEvent(name)
    }

    /** Fills the text views of an AdMob native-ad layout (views a layout lacks are skipped). */
    @JvmStatic
    fun u(ad: NativeAd, view: NativeAdView, position: Int, showIndex: Int) {
        view.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
        view.findViewById<TextView>(R.id.ad_body)?.text = ad.body
        view.findViewById<TextView>(R.id.ad_call_to_action)?.text = ad.callToAction
    }
}
