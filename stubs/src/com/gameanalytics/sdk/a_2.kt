// Stand-in for an R8-outlined window helper filed under a GameAnalytics name (obfuscated a_2): lets the window use the display cutout.
package com.gameanalytics.sdk

import android.view.WindowManager

object a_2 {
    @JvmStatic
    fun t(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
