// Stand-in for transport-runtime's clocks: wall time and uptime.
package timing

import android.os.SystemClock

object Clocks {
    val eventClock: Clock = Clock { System.currentTimeMillis() }
    val uptimeClock: Clock = Clock { SystemClock.elapsedRealtime() }

    fun interface Clock {
        fun getTime(): Long
    }
}
