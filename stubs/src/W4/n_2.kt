// Stand-in for Crashlytics' write-non-fatal task (obfuscated n_2): only logs the exception.
package W4

import android.util.Log
import S4.d_2

class n_2(val controller: d_2.Controller, val time: Long, val error: Throwable, val thread: Thread) : Runnable {
    override fun run() {
        Log.e("Crashlytics", "non-fatal on ${thread.name} at $time", error)
    }
}
