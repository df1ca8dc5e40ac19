// Stand-in for Glide's Util thread checks and a held error under invented names (merged into app.core.adapters.MultiAdapter): assertMainThread throws off the main thread.
package checks

import android.os.Looper

object ThreadChecks {
    @JvmStatic
    fun assertMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "You must call this method on the main thread" }
    }
}

abstract class ErrorHolder {
    abstract val error: Throwable?
}
