package device

import java.net.URI

/** A TV found on the network: its discovery id, its name and the address of its remote channel. */
data class DeviceItem(val id: String, val name: String, val uri: URI)
