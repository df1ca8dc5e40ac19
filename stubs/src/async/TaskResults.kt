// Stand-in for play-services-tasks' Tasks.forResult: a task already done with the value.
package async

import tasks.PendingTask

object TaskResults {
    @JvmStatic
    fun completed(value: Any?): PendingTask<Any?> = object : PendingTask<Any?> {
        override fun isSuccessful() = true

        override fun getException(): Exception? = null
    }
}
