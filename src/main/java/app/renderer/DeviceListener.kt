package app.renderer

import org.fourthline.cling.support.lastchange.EventedValue

/** Hears one GENA subscription of a renderer: its LastChange values and its lifecycle. */
interface DeviceListener {
    fun onEvent(name: String?, value: EventedValue<*>?)

    fun onDeviceAdded()

    fun onDeviceRemoved()

    fun onDeviceUpdated()
}
