/*
 * Suspends while passing distinct searchRequested values to the loading-layout branch of
 * LoadingStateCollector, collecting only while the dialog is at least STARTED.
 */
package app.ui.dialog

import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged

class RecentStateObserver(
    private val owner: SearchDialogFragment
) {
    suspend fun observe() {
        owner.getViewModel().searchRequested
            .flowWithLifecycle(owner.lifecycle)
            .distinctUntilChanged()
            .collect(LoadingStateCollector(0, owner))
    }
}
