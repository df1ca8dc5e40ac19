/*
 * Reacts to discovery events. A closed device updates the view model and tears down the shared
 * connection. A found device is auto-connected when it matches the last connected id and the
 * preference allows it.
 */
package app.devicesearch

import connection.ConnectionHolder
import device.DeviceItem
import app.discovery.OnClosedListener
import app.discovery.OnDeviceFoundListener
import org.greenrobot.eventbus.EventBus
import event.EventBusModel
import prefs.AppPreferences

class DeviceSearchCallbacks(private val viewModel: RemoteViewModel) : OnClosedListener,
    OnDeviceFoundListener {
    override fun onClosed(tv: DeviceItem?) {
        // A null `tv` throws here, before any state is refreshed or the socket is closed.
        viewModel.handleDeviceClosed(tv!!)
        viewModel.refreshState()
        ConnectionHolder.connection?.let { connection ->
            connection.socket?.close(1000, "Client Closed")
        }
        // The holder is cleared even when there was no socket, so later code never reuses a closed
        // connection.
        ConnectionHolder.connection = null
    }

    override fun onDeviceFound(device: DeviceItem?) {
        viewModel.handleDeviceFound(device!!)
        val prefs = AppPreferences.get().prefs
        // Status text is only built here, it is not shown or stored anywhere.
        val searchStatus = "sm search auto connect = ${prefs.getBoolean("auto_connect_device", true)},cur device = ${device.name} ${device.id}, last device id = ${AppPreferences.get().getString("last_connect_device_id")}"
        // Both checks must pass: the id equals the stored last-connected id, and
        // `auto_connect_device` is on (on by default when never set).
        if(device.id == AppPreferences.get().getString("last_connect_device_id") && prefs.getBoolean("auto_connect_device",true) ){
            val connectStatus = "sm search auto connect name = ${device.name}, id = ${device.id}, cur = ${viewModel.selectedDevice.value?.id}"
            // A device that is already selected is skipped, so repeated discovery of the same
            // device does not post duplicate connect events.
            if(viewModel.selectedDevice.value?.id != device.id){
                // The index is set before the event is posted, so listeners see the new value.
                viewModel.index().value = 1
                EventBus.getDefault().post(EventBusModel("DEVICE_CONNECT", device))
            }

        }

    }
}
