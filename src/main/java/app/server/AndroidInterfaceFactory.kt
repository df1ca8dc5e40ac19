/*
 * Fills the inherited interface list that the UPnP stack binds to, keeping only interfaces that
 * report multicast support and pass the inherited usability check; errors while enumerating are
 * printed, not thrown.
 */
package app.server

import java.net.NetworkInterface
import java.util.Collections
import org.fourthline.cling.android.AndroidNetworkAddressFactory
import org.fourthline.cling.transport.spi.InitializationException

class AndroidInterfaceFactory(streamPort: Int) : AndroidNetworkAddressFactory(streamPort) {

    public override fun discoverNetworkInterfaces() {
        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {

                if (networkInterface.supportsMulticast() && isUsableNetworkInterface(networkInterface)) {
                    // Adds under the list's own lock; interfaces added before an enumeration error
                    // stay in the list.
                    synchronized(this.networkInterfaces) { this.networkInterfaces.add(networkInterface) }
                }
            }
        } catch (throwable: Exception) {
            try {
                throw InitializationException(
                        "Could not not analyze local network interfaces: " + throwable,
                        throwable)
            } catch (throwable2: Exception) {
                throwable2.printStackTrace()
            }

        }

    }
}
