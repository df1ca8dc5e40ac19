/*
 * Runs the auto-connect search under a time limit and records the outcome in view-model flags. A
 * timeout, an exception or a result without success all mark the connection as failed.
 * `autoConnectDone` is set after both the success and the failure paths.
 */
package app.devicesearch

import app.ui.dialog.DialogResult
import java.util.Objects
import kotlinx.coroutines.withTimeout

class ConnectTimeoutJob(private val timeoutSeconds: Int, private val viewModel: RemoteViewModel) {
    suspend fun run() {
        try {
            // The limit is given in seconds and converted to milliseconds, so 10 becomes 10000 ms.
            // A timeout throws `TimeoutCancellationException`, which the `catch` below handles as
            // a failure.
            val result = withTimeout(timeoutSeconds * 1000L) {
                AutoConnectJob(viewModel).run()
            }
            Objects.toString(result)
            // If the result is not a `DialogResult`, the cast throws and the `catch` handles it as
            // a failure.
            if (!(result as DialogResult).success) {
                viewModel.connectFailed.value.value = true
                viewModel.handleConnectFailure()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.connectFailed.value.value = true
            viewModel.handleConnectFailure()
        }
        viewModel.autoConnectDone.value.value = true
    }
}
