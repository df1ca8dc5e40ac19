/*
 * Resolves an Executor from a v_2 container and wraps it as a coroutine dispatcher, with the
 * lookup picked by the kind given at construction. The four companion instances hold kinds 0 to 3,
 * and each call to d does a fresh lookup and a fresh wrap.
 */
package app.di.executors

import P4.a_2
import P4.b_2
import P4.c_2
import P4.d_2
import Q4.f_2
import Q4.t_2
import Q4.v_2
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class ExecutorProvider(private val kind: Int) : f_2 {
    /**
     * Any kind other than 0, 1 or 2, including 3, takes the else branch. The cast throws
     * ClassCastException if container.e returns something that is not an Executor.
     */
    override fun d(container: v_2): Any =
        when (kind) {
            0 -> container.e(
                t_2(
                    a_2::class.java,
                    Executor::class.java
                )
            ) as Executor
            1 -> container.e(
                t_2(
                    c_2::class.java,
                    Executor::class.java
                )
            ) as Executor
            2 -> container.e(
                t_2(
                    b_2::class.java,
                    Executor::class.java
                )
            ) as Executor
            else -> container.e(
                t_2(
                    d_2::class.java,
                    Executor::class.java
                )
            ) as Executor
        }.asCoroutineDispatcher()

    companion object {
        val DEFAULT_EXECUTOR = ExecutorProvider(0)
        val IO_EXECUTOR = ExecutorProvider(1)
        val BLOCKING_EXECUTOR = ExecutorProvider(2)
        val LIGHT_EXECUTOR = ExecutorProvider(3)
    }
}
