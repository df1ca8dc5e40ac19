// Stand-in for a TV discovery SDK's main-thread helper: posts to the main looper.
package threading

import android.os.Handler
import android.os.Looper

object MainThread {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }
}
