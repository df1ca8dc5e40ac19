package upnp

import org.fourthline.cling.model.meta.Device

/** A media renderer that the UPnP search found. */
class UPnPDevice(val device: Device) {
    val name: String get() = device.details?.friendlyName ?: device.displayString
}
