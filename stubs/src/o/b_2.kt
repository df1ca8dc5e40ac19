// Shrunk names for androidx.arch.core's ArchTaskExecutor: v() = getInstance(), a.b = its disk-IO executor.
package o

import androidx.arch.core.executor.ArchTaskExecutor
import java.util.concurrent.Executor

class b_2 private constructor() {
    @JvmField
    val a = Delegate()

    class Delegate {
        @JvmField
        val b = Executor { ArchTaskExecutor.getInstance().executeOnDiskIO(it) }
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun v() = instance
    }
}
