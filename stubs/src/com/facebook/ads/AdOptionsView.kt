// Stand-in for Facebook Audience Network's AdChoices view.
package com.facebook.ads

import android.content.Context
import android.widget.LinearLayout

class AdOptionsView(context: Context, nativeAd: NativeAd, nativeAdLayout: NativeAdLayout) : LinearLayout(context)
