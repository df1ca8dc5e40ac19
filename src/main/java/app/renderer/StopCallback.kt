/*
 * Cling Stop action callback that notifies an optional AdsEventListener. Success wraps the
 * listener in a SwitchRunnable, running it at once on the main looper or posting it to the
 * controller's handler from other threads; failure sends the listener and message to the
 * controller's error reporting, with "Error" replacing a null message.
 */
package app.renderer

import android.os.Handler
import android.os.Looper
import app.control.ServiceController
import app.tasks.SwitchRunnable
import app.ads.AdsEventListener
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Stop

class StopCallback(
    private val controller: ServiceController,
    private val listener: AdsEventListener?,
    service: Service
) :
    Stop(service) {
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
        controller.reportError(listener, defaultMsg ?: "Error")
    }
}
