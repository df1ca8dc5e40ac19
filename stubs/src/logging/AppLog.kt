// Stand-in for the Google Mobile Ads SDK's internal logger: only logs.
package logging

import android.util.Log

object AppLog {
    @JvmStatic
    fun error(message: String, error: Throwable?) {
        Log.e("Ads", message, error)
    }
}
