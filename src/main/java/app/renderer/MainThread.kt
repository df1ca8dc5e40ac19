/*
 * Runs a Runnable on Android's main thread: inline when already there, otherwise posted to a
 * handler bound to the main looper.
 */
package app.renderer

import android.os.Handler
import android.os.Looper

object MainThread {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        if (isOnMainThread) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    private val isOnMainThread: Boolean
        get() = Thread.currentThread() == Looper.getMainLooper().thread
}
