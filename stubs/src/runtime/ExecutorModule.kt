// Stand-in for transport-runtime's executor factory: a single-thread executor.
package runtime

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Provider

enum class ExecutorModule : Provider<Executor> {
    INSTANCE;

    override fun get(): Executor = Executors.newSingleThreadExecutor()
}
