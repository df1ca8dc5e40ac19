/*
 * Routes evented UPnP state changes from a renderer into RendererController's LiveData: transport
 * state, channel volume and channel mute each go to their own field via postValue, which accepts
 * calls from background threads. Other evented values, and device add, remove and update
 * notifications, are ignored.
 */
package app.renderer

import com.bumptech.glide.c_2
import org.fourthline.cling.model.meta.Device
import org.jupnp.support.avtransport.lastchange.AVTransportVariable
import org.fourthline.cling.support.lastchange.EventedValue
import org.fourthline.cling.support.renderingcontrol.lastchange.EventedValueChannelMute
import org.fourthline.cling.support.renderingcontrol.lastchange.EventedValueChannelVolume

internal class RendererEventAdapter(
    private val owner: RendererController,
    private val callback: c_2,
    private val device: Device
) :
    DeviceListener {
    override fun onEvent(name: String?, value: EventedValue<*>?) {
        if (value is AVTransportVariable.TransportState) {
            owner.transportState.postValue(value.value)
        } else if (value is EventedValueChannelVolume) {
            owner.volumeState.postValue(value.value.volume)
        } else if (value is EventedValueChannelMute) {
            owner.muteState.postValue(value.value.mute)
        }
    }

    override fun onDeviceAdded() {
    }

    override fun onDeviceRemoved() {
    }

    override fun onDeviceUpdated() {
    }
}
