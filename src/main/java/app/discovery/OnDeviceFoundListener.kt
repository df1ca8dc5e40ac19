package app.discovery

/** Told about each TV a search finds. */
interface OnDeviceFoundListener {
    fun onDeviceFound(device: DeviceItem?)
}
