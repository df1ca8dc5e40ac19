package app.discovery

import device.DeviceItem

/** Told about each TV a search finds. */
interface OnDeviceFoundListener {
    fun onDeviceFound(device: DeviceItem?)
}
