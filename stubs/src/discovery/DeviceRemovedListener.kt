// Stand-in for a TV discovery SDK's search listener.
package discovery

interface DeviceRemovedListener {
    fun onDeviceRemoved(device: Device?)
}
