// Stand-in for androidx.activity ComponentActivity internals under obfuscated names (merged into app.ui.ActivityViewModelProvider): declarations only.
package e

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import java.util.concurrent.Executor

abstract class n_2 : ComponentActivity() {
    abstract val reportFullyDrawnExecutor: Executor

    companion object {
        fun `_access$addObserverForBackInvoker`(activity: n_2, dispatcher: OnBackPressedDispatcher) {
        }
    }
}

class e_2(val activity: n_2, val kind: Int) : Runnable {
    override fun run() {
    }
}

class v_2(val executor: Executor, val reportFullyDrawn: () -> Any)
