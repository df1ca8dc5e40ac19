/*
 * Cling Play action callback that forwards the outcome to an optional RendererCallback. Success
 * wraps the listener in a SwitchRunnable and runs it inline on the main looper or posts it through
 * the controller's handler from other threads; failure goes to the controller's error reporting
 * along with the listener.
 */
package app.renderer

import android.os.Handler
import android.os.Looper
import app.control.ServiceController
import app.tasks.SwitchRunnable
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.Play

class PlayCallback(
    speed: String,
    protected val controller: ServiceController,
    private val listener: RendererCallback?,
    service: Service
) :
    Play(service, speed) {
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
        // A null failure message becomes "Error" before reporting.
        controller.reportError(listener, defaultMsg ?: "Error")
    }
}
