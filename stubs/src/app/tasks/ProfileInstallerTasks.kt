// Stand-in for androidx.profileinstaller internals under invented names (SwitchRunnable kind 0): declarations only.
package app.tasks

import android.content.Context
import android.os.Handler
import android.os.Looper

object AsyncHandlers {
    @JvmStatic
    fun create(looper: Looper): Handler = Handler(looper)
}

class ContextTask(val context: Context, val kind: Int) : Runnable {
    override fun run() {
    }
}
