package app.discovery

import device.DeviceItem

/** Told when a TV found earlier leaves the network. */
interface OnClosedListener {
    fun onClosed(tv: DeviceItem?)
}
