// Stand-in for the Google Mobile Ads SDK's exception reporter holder: reports are only logged.
package runtime

import android.util.Log

class ServiceRegistry private constructor() {
    val errorReporter = ErrorReporter()

    class ErrorReporter {
        fun reportError(tag: String, e: Throwable) {
            Log.w("ServiceRegistry", tag, e)
        }
    }

    companion object {
        @JvmField
        val instance = ServiceRegistry()
    }
}
