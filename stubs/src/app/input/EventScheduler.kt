// Stand-in for DataTransport's DefaultScheduler: holds its backend registry, work queue and logger only.
package app.input

import java.util.logging.Logger

class EventScheduler(val transports: Transports, val taskQueue: Any) {
    interface Transports {
        fun find(name: String): Any?
    }

    companion object {
        @JvmField
        val logger: Logger = Logger.getLogger("EventScheduler")
    }
}
