// Stand-in for the measurement SDK's scion runtime: disabled, logs to logcat only.
package measurement

import android.os.SystemClock
import android.util.Log

class MeasurementRuntime {
    var customAppId: String? = null
    val log = MeasurementLog()
    val clock = Clock()

    fun sessionManager(): SessionManager = SessionManager()

    /**
     * Fixed at false here, whereas the SDK's answer depends on whether collection is turned on.
     */
    fun isEnabled(): Boolean = false

    class Clock {
        fun currentTimeMillis(): Long = System.currentTimeMillis()

        fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
    }

    class SessionManager {
        fun resetSession() {}
    }

    class MeasurementLog {
        val verbose = Channel(Log.VERBOSE)
        val warning = Channel(Log.WARN)

        fun isLoggable(level: Int): Boolean = Log.isLoggable("FA", level)

        class Channel(private val priority: Int) {
            fun log(message: String) {
                Log.println(priority, "FA", message)
            }

            fun logValue(value: Any?, message: String) {
                Log.println(priority, "FA", "$message: $value")
            }
        }
    }

    companion object {
        @JvmStatic
        fun checkInitialized(log: MeasurementLog?) {
            if (log == null) {
                throw IllegalStateException("Component not created")
            }
        }
    }
}
