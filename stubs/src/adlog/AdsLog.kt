// Stand-in for the Google Mobile Ads SDK's internal logger (zzm): writes to logcat.
package adlog

import android.util.Log

object AdsLog {
    fun debug(message: String) {
        Log.d("Ads", message)
    }

    fun error(message: String, e: Throwable) {
        Log.e("Ads", message, e)
    }
}
