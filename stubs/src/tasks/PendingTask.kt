// Stand-in for play-services-tasks' Task.
package tasks

interface PendingTask<T> {
    fun isSuccessful(): Boolean

    fun getException(): Exception?
}
