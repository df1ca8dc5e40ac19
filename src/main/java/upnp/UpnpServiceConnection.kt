/*
 * Ties a UpnpManager to the AndroidUpnpService binding. On connect it stores the service, attaches
 * the registry listener, empties the shared device list and starts a new search, then runs the
 * optional callback. On disconnect or a dead binding it detaches the listener and clears the
 * service.
 */
package upnp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import discovery.DiscoveredDeviceList
import org.fourthline.cling.android.AndroidUpnpService

class UpnpServiceConnection internal constructor(
    val manager: UpnpManager,
    val onConnected: (() -> Any?)?
) : ServiceConnection {

    override fun onBindingDied(componentName: ComponentName) {
        manager.getRegistry()?.removeListener(manager.registryListener)
        manager.service = null
    }

    override fun onServiceConnected(className: ComponentName, service: IBinder) {
        // The cast throws if the binder is not an AndroidUpnpService.
        manager.service = service as AndroidUpnpService
        manager.getRegistry()?.addListener(manager.registryListener)
        if (manager.service != null) {
            // Start again from an empty device list
            val devices = DiscoveredDeviceList.devices
            devices.clear()
            UpnpManager.cache.current().devicesLiveData.postValue(devices)
            // searching for all devices
            manager.getRegistry()!!.removeAllRemoteDevices()
            manager.getRegistry()!!.removeAllLocalDevices()
            manager.service?.controlPoint?.search()
        }
        onConnected?.invoke()
    }

    override fun onServiceDisconnected(className: ComponentName) {
        manager.getRegistry()?.removeListener(manager.registryListener)
        manager.service = null
    }
}
