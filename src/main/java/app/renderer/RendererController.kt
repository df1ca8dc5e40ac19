package app.renderer

import android.os.Handler
import android.os.Looper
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
import java.util.logging.Logger
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser
import org.fourthline.cling.support.renderingcontrol.lastchange.RenderingControlLastChangeParser
import upnp.UpnpManager

/**
 * Renderer that drives a UPnP device through its AVTransport service and keeps the latest evented
 * values in the state fields below.
 */
class RendererController(
    controlPoint: ControlPoint,
    device: Device,
    callback: c_2
) : Renderer, DlnaController {
    val transportState: MutableLiveData<Any?> = MutableLiveData()
    val volumeState: MutableLiveData<Int> = MutableLiveData()
    val muteState: MutableLiveData<Boolean?> = MutableLiveData()
    override val positionState = PositionState()
    private val controller: ServiceController

    init {
        TaskQueue(DelayedAction(this, 4))
        controller = ServiceController(
            controlPoint,
            device.findService(UpnpManager.avTransportType)
        )
        // AVTransport LastChange events are parsed and passed to the adapter, which writes them
        // into the state fields.
        controller.subscribe(
            RendererEventAdapter(this, callback, device),
            AVTransportLastChangeParser()
        )
        // Subscribe to the rendering control and content services
        val service1 = device.findService(UpnpManager.renderingControlType)
        val handler1 = Handler(Looper.getMainLooper())
        val logger1 = Logger.getLogger("RendererService")
        val cmd1 = ServiceEventHandler(0)
        val parser1 = RenderingControlLastChangeParser()
        val verInfo1 = VersionInfo(service1, parser1, cmd1)
        // The rendering control subscription is executed on the control point with the rendering
        // control LastChange parser.
        controlPoint.execute(verInfo1)
        val service2 = device.findService(UpnpManager.contentDirectoryType)
        val handler2 = Handler(Looper.getMainLooper())
        val logger2 = Logger.getLogger("ContentService")
        val cmd2 = ServiceEventHandler(1)
        // The content directory subscription reuses the AVTransport LastChange parser.
        val parser2 = AVTransportLastChangeParser()
        val verInfo2 = VersionInfo(service2, parser2, cmd2)
        controlPoint.execute(verInfo2)
    }

    /**
     * Commands are delegated to the AVTransport service controller, which delivers results through
     * the given callback.
     */
    override fun play(callback: RendererCallback?, speed: String) {
        controller.play(callback, speed)
    }

    override fun setUri(uri: String, description: String?, queueItem: Item?, callback: AdCallbackHandler?) {
        controller.setUri(uri, description, queueItem, callback)
    }

    override fun stop(callback: AdsEventListener?) {
        controller.stop(callback)
    }

    /**
     * Returns the same holder that transport state events update.
     */
    override val currentState: MutableLiveData<Any?>
        get() = transportState

    /** While the renderer plays, asks where it is (TaskQueue's poll); the answer lands in positionState. */
    fun updatePosition() {
        if (transportState.value == TransportState.PLAYING) controller.position(TaggedWrapper(this, 0))
    }
}
