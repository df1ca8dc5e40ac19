/*
 * Waits five seconds, then flags `lastDeviceState` if the device list is still empty.
 */
package app.devicesearch

import kotlinx.coroutines.delay

class FetchDeviceListJob(private val viewModel: RemoteViewModel) {
    suspend fun run() {
        try {
            // If the coroutine is cancelled during the wait, the exception is caught and the
            // method returns without checking the list.
            delay(5000)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            val list = viewModel.deviceList().value
            // A null list is left alone. Only a list that exists and is empty sets the flag.
            if (list != null && list.isEmpty()) {
                viewModel.lastDeviceState.value.value = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
