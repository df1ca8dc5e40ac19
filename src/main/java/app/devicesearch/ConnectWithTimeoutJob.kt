/*
 * Runs `ConnectTimeoutJob` on the main dispatcher, so its view-model updates happen on the main
 * thread.
 */
package app.devicesearch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConnectWithTimeoutJob(private val timeoutSeconds: Int, private val viewModel: RemoteViewModel) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ConnectTimeoutJob(timeoutSeconds, viewModel).run()
        }
    }
}
