/*
 * Suspends while passing distinct isLoading values to the animation branch of
 * LoadingStateCollector, collecting only while the dialog is at least STARTED.
 */
package app.ui.dialog

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged

class FilterStateObserver(
    private val owner: SearchDialogFragment
) {
    suspend fun observe() {
        owner.getViewModel().isLoading
            .flowWithLifecycle(owner.lifecycle)
            .distinctUntilChanged()
            .collect(LoadingStateCollector(1, owner))
    }
}
