/*
 * Cling SetAVTransportURI callback that reports the outcome of loading a URI and optional metadata
 * onto the renderer to an optional AdCallbackHandler. On success the listener is wrapped in a
 * SwitchRunnable, run inline on the main looper or posted to the controller's handler otherwise;
 * on failure the controller's error reporting receives the listener and the message.
 */
package app.renderer

import android.os.Handler
import android.os.Looper
import app.control.ServiceController
import app.ads2.AdCallbackHandler
import app.tasks.SwitchRunnable
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI

class SetUriCallback(
    uri: String,
    metadata: String?,
    protected val controller: ServiceController,
    private val listener: AdCallbackHandler?,
    service: Service
) :
    SetAVTransportURI(service, uri, metadata) {
    override fun success(invocation: ActionInvocation<*>?) {
        listener?.let {
            val runnable = SwitchRunnable(it, Unit, 3)
            // Deliver the result on the main thread
            if (Looper.myLooper() != Looper.getMainLooper()) {
                (controller.handler as Handler).post(runnable)
            } else {
                runnable.run()
            }
        }
    }

    public override fun failure(
        invocation: ActionInvocation<*>?,
        operation: UpnpResponse?,
        defaultMsg: String?
    ) {
        // Null message falls back to "Error".
        controller.reportError(listener, defaultMsg ?: "Error")
    }
}
