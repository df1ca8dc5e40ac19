// Stand-in for play-services-tasks' Task as MixedHandler reads it (declaration only).
package tasks

interface TaskResult {
    fun isSuccessful(): Boolean

    fun getResult(): Any?
}
