// Stand-in for play-services-tasks' Continuation returning a Boolean (declaration only).
package tasks

interface TaskCallback {
    fun runIfReady(task: TaskResult): Boolean
}
