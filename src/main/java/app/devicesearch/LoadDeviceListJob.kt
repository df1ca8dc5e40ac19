/*
 * Moves `FetchDeviceListJob`, including its five-second wait, onto the IO dispatcher.
 */
package app.devicesearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDeviceListJob(private val viewModel: RemoteViewModel) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            FetchDeviceListJob(viewModel).run()
        }
    }
}
