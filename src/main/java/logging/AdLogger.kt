package logging

import prefs.PrefsStore
import java.util.concurrent.CopyOnWriteArrayList

/** The ads debug log: each line goes to every registered logger while "key_show_debug_log" is on. */
class AdLogger private constructor() {
    fun interface Logger {
        fun log(msg: String)
    }

    val loggers: MutableList<Logger> = CopyOnWriteArrayList()

    companion object {
        @JvmField
        val instance = AdLogger()

        @JvmStatic
        fun log(msg: String) {
            if (!PrefsStore.getInstance().prefs.getBoolean("key_show_debug_log", false)) return
            for (logger in instance.loggers) logger.log(msg)
        }
    }
}
