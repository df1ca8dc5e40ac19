/*
 * Labels the transport of the device's active network.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import appcontext.AppContextHolder

object NetworkState {
    /** The type of the active network: "WIFI", "ETHERNET", "MOBILE", or "NONE". */
    @JvmStatic
    fun getNetworkType(): String {
        val manager = AppContextHolder.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives "NONE".
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        // Checked in order, so a network with both Wi-Fi and cellular is "WIFI"; other transports
        // give "NONE".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "NONE"
        }
    }
}
