package app.queue

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Runs [task] once a second on a daemon thread of its own, for as long as the app runs. */
class TaskQueue(task: Runnable) {
    init {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "TaskQueue").apply { isDaemon = true } }
            .scheduleWithFixedDelay({ runCatching { task.run() } }, 1, 1, TimeUnit.SECONDS)
    }
}
