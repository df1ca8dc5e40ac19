// Stand-in for the Google Mobile Ads SDK's logger: only logs.
package util

import android.util.Log

object ErrorLog {
    @JvmStatic
    fun error(message: String, e: Throwable) {
        Log.e("Ads", message, e)
    }
}
