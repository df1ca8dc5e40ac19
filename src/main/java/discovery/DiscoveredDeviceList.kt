package discovery

import java.util.concurrent.CopyOnWriteArrayList
import upnp.UPnPDevice

/** The media renderers found so far, in the order they were found. */
object DiscoveredDeviceList {
    @JvmField
    val devices: MutableList<UPnPDevice> = CopyOnWriteArrayList()
}
