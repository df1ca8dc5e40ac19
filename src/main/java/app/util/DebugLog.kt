package app.util

import android.util.Log

/** Debug log of the billing and paywall screens. */
object DebugLog {
    @JvmStatic
    fun log(msg: String) {
        Log.d("RemoteApp", msg)
    }
}
