// Stand-in for Facebook Audience Network's native ad (never loaded: no ad fills).
package com.facebook.ads

import android.view.View

abstract class NativeAd {
    abstract val advertiserName: String?
    abstract val adBodyText: String?
    abstract val adCallToAction: String?

    abstract fun hasCallToAction(): Boolean

    abstract fun unregisterView()

    abstract fun registerViewForInteraction(view: View, iconView: MediaView, mediaView: MediaView, clickableViews: List<View>)
}
