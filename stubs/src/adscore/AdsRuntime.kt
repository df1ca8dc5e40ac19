// Stand-in for the Google Mobile Ads SDK's runtime singleton (zzv) and its exception reporter: reports only to logcat.
package adscore

import android.util.Log

class AdsRuntime {
    val exceptionReporter = ExceptionReporter()

    class ExceptionReporter {
        fun report(tag: String, e: Throwable) {
            Log.w("Ads", tag, e)
        }
    }

    companion object {
        val instance = AdsRuntime()
    }
}
