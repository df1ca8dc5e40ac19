/*
 * Logs each LastChange value with its service kind and ignores the subscription's lifecycle.
 */
package app.renderer

import android.util.Log
import org.fourthline.cling.support.lastchange.EventedValue

/** RenderingControl (kind 0) and ContentDirectory (kind 1) events: only logged. */
class ServiceEventHandler(private val kind: Int) : DeviceListener {
    override fun onEvent(name: String?, value: EventedValue<*>?) {
        Log.d("ServiceEventHandler", "$kind: $name = $value")
    }

    /**
     * The lifecycle hooks deliberately do nothing.
     */
    override fun onDeviceAdded() {}

    override fun onDeviceRemoved() {}

    override fun onDeviceUpdated() {}
}
