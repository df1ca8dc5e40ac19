// Stand-in for OkHttp's TaskRunner: runs nothing.
package taskrunner

class TaskScheduler {
    companion object {
        @JvmField
        val DEFAULT = TaskScheduler()
    }
}
