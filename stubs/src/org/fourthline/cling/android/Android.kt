// Cling's Android service names, handed on to jUPnP's android module.
package org.fourthline.cling.android

typealias AndroidUpnpService = org.jupnp.android.AndroidUpnpService

/** Cling's service starts its UPnP stack when created; jUPnP 3.0.3's only builds it, so it is started here. */
open class AndroidUpnpServiceImpl : org.jupnp.android.AndroidUpnpServiceImpl() {
    override fun onCreate() {
        super.onCreate()
        upnpService.startup()
    }
}

/** Cling's one-port constructor: jUPnP's takes the multicast response port too (0: any). */
open class AndroidNetworkAddressFactory(streamListenPort: Int) : org.jupnp.android.AndroidNetworkAddressFactory(streamListenPort, 0)
