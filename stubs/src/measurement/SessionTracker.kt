// Stand-in for the measurement SDK's session logic (zzkl): stored session values kept in memory.
package measurement

import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class SessionTracker(val runtime: MeasurementRuntime) {
    private val prefs = Prefs()
    private val recorder = EventRecorder()

    /**
     * Checks nothing here, whereas the measurement SDK throws when this is called off its worker
     * thread.
     */
    fun checkOnWorkerThread() {}

    fun ensureInitialized() {}

    fun prefs(): Prefs = prefs

    fun logger(): MeasurementRuntime.MeasurementLog = runtime.log

    fun eventRecorder(): EventRecorder = recorder

    class Prefs {
        val startNewSession = AtomicBoolean()
        val lastSessionTimestamp = AtomicLong()
        val sessionId = AtomicLong()
        val firstReferrer = AtomicReference<String?>()

        fun isSessionExpired(timestamp: Long): Boolean = timestamp - lastSessionTimestamp.get() > 1800000L
    }

    class EventRecorder {
        fun setUserProperty(timestamp: Long, value: Long, origin: String, name: String) {}

        fun logEvent(timestamp: Long, params: Bundle, origin: String, name: String) {}
    }
}
