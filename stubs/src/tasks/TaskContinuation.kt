// Stand-in for play-services-tasks' Continuation.
package tasks

interface TaskContinuation {
    fun then(task: PendingTask<*>): Any?
}
