package app.server

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import org.jupnp.android.AndroidUpnpServiceConfiguration
import org.jupnp.transport.impl.DatagramIOConfigurationImpl
import org.jupnp.transport.impl.DatagramIOImpl
import org.jupnp.transport.impl.NetworkAddressFactoryImpl
import org.jupnp.transport.spi.DatagramIO
import org.jupnp.transport.spi.NetworkAddressFactory
import prefs.AppPreferences

/**
 * The app's UPnP configuration: renderers are searched for on the phone's multicast-capable interfaces
 * (AndroidInterfaceFactory). When `discovery_host` is set (a system property, or a key of the app's preferences, as
 * for the TV search) the search goes to that host alone, at its SSDP port `discovery_ssdp_port` (default 1900), and
 * the UPnP stack uses only the local address that reaches it: nothing is multicast.
 */
class ClingUpnpConfiguration : AndroidUpnpServiceConfiguration() {
    override fun createNetworkAddressFactory(streamListenPort: Int, multicastResponsePort: Int): NetworkAddressFactory =
        if (directHost() == null) AndroidInterfaceFactory(streamListenPort) else DirectAddressFactory(streamListenPort)

    override fun createDatagramIO(networkAddressFactory: NetworkAddressFactory): DatagramIO<*> {
        val host = directHost() ?: return super.createDatagramIO(networkAddressFactory)
        val target = InetSocketAddress(host, setting(KEY_SSDP_PORT)?.toIntOrNull() ?: 1900)
        return object : DatagramIOImpl(DatagramIOConfigurationImpl()) {
            override fun send(datagram: DatagramPacket) {
                if (datagram.address.isMulticastAddress) datagram.socketAddress = target
                super.send(datagram)
            }
        }
    }

    /** Binds the stream server and the datagram socket to the one local address that reaches the direct host. */
    private class DirectAddressFactory(streamListenPort: Int) : NetworkAddressFactoryImpl(streamListenPort, 0) {
        override fun requiresNetworkInterface() = false

        override fun discoverNetworkInterfaces() {}

        override fun discoverBindAddresses() {
            val host = directHost()!!
            bindAddresses.add(
                if (host.isLoopbackAddress) host else DatagramSocket().use { it.connect(host, 1900); it.localAddress }
            )
        }

        override fun hasUsableNetwork() = bindAddresses.isNotEmpty()

        override fun getLocalAddress(networkInterface: java.net.NetworkInterface?, isIPv6: Boolean, remoteAddress: InetAddress?) =
            bindAddresses.first()
    }

    companion object {
        const val KEY_HOST = "discovery_host"
        const val KEY_SSDP_PORT = "discovery_ssdp_port"

        private fun setting(key: String): String? =
            System.getProperty(key) ?: AppPreferences.getInstance().prefs.getString(key, null)

        private fun directHost(): InetAddress? = setting(KEY_HOST)?.takeIf { it.isNotBlank() }?.let { InetAddress.getByName(it) }
    }
}
