// Stand-in for Play services Tasks.call: runs the callable on the executor.
package executors

import java.util.concurrent.Callable
import java.util.concurrent.Executor

object AppContextHolder {
    @JvmStatic
    fun <T> call(executor: Executor, callable: Callable<T>) {
        executor.execute { callable.call() }
    }
}
