package shared

/** The UPnP manager's singleton slot, under the name ThirdPartyAdapter.getRegistry() uses. */
typealias SharedRegistry = upnp.UpnpManager
