// Stand-in for the Google Mobile Ads SDK's anchored adaptive banner size (obfuscated helper).
package adsupport

import android.app.Activity
import com.google.android.gms.ads.AdSize
import kotlin.math.roundToInt

object BannerSize {
    /** Full width, and 15% of the screen height kept between 50 and 90 dp. */
    @JvmStatic
    fun adaptiveSize(activity: Activity, widthDp: Int): AdSize {
        val metrics = activity.resources.displayMetrics
        val screenHeightDp = metrics.heightPixels / metrics.density
        return AdSize(widthDp, (screenHeightDp * 0.15f).roundToInt().coerceIn(50, 90))
    }
}
