// Stand-in for Play services Tasks.call: runs the callable on the executor.
package com.google.android.gms.tasks

import java.util.concurrent.Callable
import java.util.concurrent.Executor

object Tasks {
    @JvmStatic
    fun <T> call(executor: Executor, callable: Callable<T>) {
        executor.execute { callable.call() }
    }
}
