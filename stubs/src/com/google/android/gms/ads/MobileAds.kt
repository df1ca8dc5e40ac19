// Stand-in for the Google Mobile Ads SDK's entry point: there is no ad network to start.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
        Log.i("Ads", "Mobile Ads stand-in initialized: no ad network")
    }
}
