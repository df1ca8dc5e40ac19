// Stand-in for the com.free.tools.audience ads SDK's self-loading native-ad view: it never fills and says so at once.
package com.free.tools.audience.nativeads.small

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.free.tools.audience.callback.OnAdsCallback

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setOnAdsCallback(callback: OnAdsCallback?) {
        callback?.onAdFailed("No fill")
    }
}
