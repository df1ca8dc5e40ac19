package app.discovery

/** Told when a TV found earlier leaves the network. */
interface OnClosedListener {
    fun onClosed(tv: DeviceItem?)
}
