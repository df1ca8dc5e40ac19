/*
 * Controls one UPnP media renderer: its Renderer commands forward to a ServiceController on the
 * device's AVTransport service, while evented state flows back into LiveData fields. Construction
 * subscribes to AVTransport through RendererEventAdapter, and separately to the rendering-control
 * and content-directory services. updatePosition queries the transport position only while the
 * last reported transport state is PLAYING.
 */
package app.renderer

import androidx.lifecycle.MutableLiveData
import app.control.ServiceController
import org.jupnp.support.model.item.Item
import util.DelayedAction
import app.queue.TaskQueue
import app.ads2.AdCallbackHandler
import com.bumptech.glide.c_2
import app.ads.AdsEventListener
import app.wrapper.TaggedWrapper
import dlna.DlnaController
import dlna.PositionState
import org.jupnp.support.model.TransportState
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser
import upnp.UpnpManager

class RendererController(
    controlPoint: ControlPoint,
    device: Device,
    callback: c_2
) : Renderer, DlnaController {
    /**
     * Holds the latest TransportState posted by RendererEventAdapter; also exposed as
     * currentState.
     */
    val transportState: MutableLiveData<Any?> = MutableLiveData()
    val volumeState: MutableLiveData<Int> = MutableLiveData()
    val muteState: MutableLiveData<Boolean?> = MutableLiveData()
    override val positionState = PositionState()
    private val controller: ServiceController

    init {
        TaskQueue(DelayedAction(this, 4))
        // play, setUri, stop and updatePosition all delegate through this controller.
        controller = ServiceController(
            controlPoint,
            device.findService(UpnpManager.avTransportType)
        )
        controller.subscribe(
            RendererEventAdapter(this, callback, device),
            AVTransportLastChangeParser()
        )
        // Subscribe to the rendering control and content services
        val renderingService = device.findService(UpnpManager.renderingControlType)
        // The rendering-control and content-directory subscriptions get handler arguments 0 and 1
        // respectively, and are executed on the control point directly rather than through
        // controller.subscribe.
        val renderingEvents = ServiceEventHandler(0)
        val renderingParser = RenderingControlLastChangeParser()
        val renderingSubscription = ServiceSubscription(renderingService, renderingParser, renderingEvents)
        controlPoint.execute(renderingSubscription)
        val contentService = device.findService(UpnpManager.contentDirectoryType)
        val contentEvents = ServiceEventHandler(1)
        // The content-directory subscription reuses an AVTransport LastChange parser.
        val contentParser = AVTransportLastChangeParser()
        val contentSubscription = ServiceSubscription(contentService, contentParser, contentEvents)
        controlPoint.execute(contentSubscription)
    }

    override fun play(callback: RendererCallback?, speed: String) {
        controller.play(callback, speed)
    }

    override fun setUri(uri: String, description: String?, queueItem: Item?, callback: AdCallbackHandler?) {
        controller.setUri(uri, description, queueItem, callback)
    }

    override fun stop(callback: AdsEventListener?) {
        controller.stop(callback)
    }

    override val currentState: MutableLiveData<Any?>
        get() = transportState

    /** While the renderer plays, asks where it is (TaskQueue's poll); the answer lands in positionState. */
    fun updatePosition() {
        // Any other state, including null before the first event arrives, skips the request;
        // TaggedWrapper(this, 0) is passed as the listener for the reply.
        if (transportState.value == TransportState.PLAYING) controller.position(TaggedWrapper(this, 0))
    }
}
