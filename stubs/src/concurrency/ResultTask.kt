// Stand-in for play-services-tasks' TaskCompletionSource (SwitchRunnable kind 7): declarations only.
package concurrency

class ResultTask {
    fun setResult(result: Any?) {
    }

    fun setException(e: Exception) {
    }
}
