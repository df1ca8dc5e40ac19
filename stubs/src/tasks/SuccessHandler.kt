// Stand-in for play-services-tasks' Continuation (declaration only).
package tasks

interface SuccessHandler {
    fun onTaskDone(task: PendingTask<*>): Any?
}
