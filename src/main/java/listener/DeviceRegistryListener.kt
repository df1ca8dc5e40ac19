/*
 * Updates the shared renderer list and posts a copy of it to the current cache's devicesLiveData.
 */
package listener

import discovery.DiscoveredDeviceList
import org.jupnp.model.meta.RemoteDevice
import org.jupnp.registry.DefaultRegistryListener
import org.jupnp.registry.Registry
import upnp.UPnPDevice
import upnp.UpnpManager

/** Keeps the list of found media renderers (devices with an AVTransport service) and posts it on each change. */
class DeviceRegistryListener : DefaultRegistryListener() {
    override fun remoteDeviceAdded(registry: Registry, device: RemoteDevice) {
        if (device.findService(UpnpManager.avTransportType) == null) return
        // Removing by UDN first keeps one entry per device; a device announced again moves to the
        // end.
        DiscoveredDeviceList.devices.removeIf { it.device.identity.udn == device.identity.udn }
        DiscoveredDeviceList.devices.add(UPnPDevice(device))
        post()
    }

    override fun remoteDeviceRemoved(registry: Registry, device: RemoteDevice) {
        // Posts only when an entry was removed, so devices that were never listed cause no update.
        if (DiscoveredDeviceList.devices.removeIf { it.device.identity.udn == device.identity.udn }) post()
    }

    /**
     * toList posts a snapshot, so observers don't see later changes to the shared list.
     */
    private fun post() = UpnpManager.cache.current().devicesLiveData.postValue(DiscoveredDeviceList.devices.toList())
}
