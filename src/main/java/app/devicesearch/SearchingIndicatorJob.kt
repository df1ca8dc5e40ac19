/*
 * Keeps the searching flag on for two seconds, then clears it and reports the end of the search on
 * the main thread.
 */
package app.devicesearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SearchingIndicatorJob(private val viewModel: RemoteViewModel) {
    suspend fun run() {
        // The flag changes run on the caller's dispatcher. Only the final callback is switched to
        // the main thread.
        viewModel.searching.value.value = true
        delay(2000)
        viewModel.searching.value.value = false
        withContext(Dispatchers.Main) {
            viewModel.updateSearchingFinished()
        }
    }
}
