// Stand-in for play-services-tasks' Continuation (then(task)) and SuccessContinuation (then(result)), which the code calls by one name.
package tasks

interface TaskContinuation {
    fun then(task: PendingTask<*>): Any? = throw UnsupportedOperationException()

    fun then(result: Void?): PendingTask<*> = throw UnsupportedOperationException()
}
