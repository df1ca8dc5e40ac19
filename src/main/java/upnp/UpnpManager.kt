/*
 * Holds the state that UpnpServiceConnection works on: the bound AndroidUpnpService, the registry
 * listener it attaches and detaches, and LiveData for found devices and status.
 */
package upnp

import app.thirdparty.ThirdPartyAdapter
import androidx.lifecycle.MutableLiveData
import listener.DeviceRegistryListener
import org.fourthline.cling.android.AndroidUpnpService
import org.fourthline.cling.model.types.UDAServiceType
import org.fourthline.cling.registry.Registry

class UpnpManager {

    /**
     * Set by UpnpServiceConnection on connect and cleared on disconnect or a dead binding;
     * getRegistry returns null while it is null.
     */
    var service: AndroidUpnpService? = null
    val registryListener = DeviceRegistryListener()

    val devicesLiveData: MutableLiveData<List<UPnPDevice>> = MutableLiveData()
    val statusLiveData: MutableLiveData<String> = MutableLiveData()

    val deviceMap: LinkedHashMap<Any, Any> = LinkedHashMap()


    companion object {

        var instance: UpnpManager? = null
        val cache = ThirdPartyAdapter(16)

        // Shared UPnP service types, matched by name.
        val avTransportType: UDAServiceType = UDAServiceType("AVTransport")
        val renderingControlType: UDAServiceType = UDAServiceType("RenderingControl")
        val connectionManagerType: UDAServiceType = UDAServiceType("ConnectionManager")
        val contentDirectoryType: UDAServiceType = UDAServiceType("ContentDirectory")
    }

    fun getRegistry(): Registry? {
        return service?.registry
    }
}
