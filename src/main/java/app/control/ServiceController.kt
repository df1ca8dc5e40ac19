/*
 * Sends AVTransport actions (play, set URI, stop, position and event subscription) for one UPnP
 * renderer service by executing the matching callback objects on the Cling control point. When the
 * service is null, each of play, setUri, stop and position reports an error to its callback on the
 * main thread instead of running. The action callbacks are also handed this controller.
 */
package app.control

import android.os.Handler
import android.os.Looper
import app.ads2.AdCallbackHandler
import app.renderer.DeviceListener
import app.renderer.PlayCallback
import app.renderer.PositionCallback
import app.renderer.RendererCallback
import app.renderer.SetUriCallback
import app.renderer.StopCallback
import app.renderer.ServiceSubscription
import app.tasks.SwitchRunnable
import app.ads.AdsEventListener
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser
import org.jupnp.support.model.item.Item

/** Sends AVTransport actions to one renderer's service; answers come back on the main thread. */
class ServiceController(private val controlPoint: ControlPoint, private val service: Service?) {
    /**
     * Built on the main looper, so posted errors run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /** The listener's onError gets [message] on the main thread. */
    fun reportError(listener: Any?, message: String) {
        // A null listener has nobody to tell, so the error is dropped.
        if (listener != null) handler.post(SwitchRunnable(listener, message, 2))
    }

    fun subscribe(listener: DeviceListener, parser: AVTransportLastChangeParser) {
        controlPoint.execute(ServiceSubscription(service, parser, listener))
    }

    fun play(callback: RendererCallback?, speed: String) {
        // Returning reportError's Unit result ends play here, so no action is executed without a
        // service.
        if (service == null) return reportError(callback, NO_SERVICE)
        controlPoint.execute(PlayCallback(speed, this, callback, service))
    }

    fun setUri(uri: String, metadata: String?, queueItem: Item?, callback: AdCallbackHandler?) {
        if (service == null) return reportError(callback, NO_SERVICE)
        controlPoint.execute(SetUriCallback(uri, metadata, this, callback, service))
    }

    fun stop(callback: AdsEventListener?) {
        if (service == null) return reportError(callback, NO_SERVICE)
        controlPoint.execute(StopCallback(this, callback, service))
    }

    /**
     * The listener type is dlna.PositionCallback, while the action object executed is
     * app.renderer.PositionCallback.
     */
    fun position(listener: dlna.PositionCallback?) {
        if (service == null) return reportError(listener, NO_SERVICE)
        controlPoint.execute(PositionCallback(this, listener, service))
    }

    private companion object {
        const val NO_SERVICE = "The renderer has no AVTransport service"
    }
}
