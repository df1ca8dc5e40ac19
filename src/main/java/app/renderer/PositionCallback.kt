/*
 * Cling GetPositionInfo callback that hands the received PositionInfo to an optional
 * dlna.PositionCallback listener. The listener and position are wrapped in a SwitchRunnable that
 * runs inline on the main looper or is posted to the controller's handler from other threads;
 * failures are passed, with the listener, to the controller's error reporting.
 */
package app.renderer

import android.os.Handler
import android.os.Looper
import app.control.ServiceController
import app.tasks.SwitchRunnable
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.message.UpnpResponse
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo
import org.fourthline.cling.support.model.PositionInfo

class PositionCallback(
    private val controller: ServiceController,
    private val listener: dlna.PositionCallback?,
    service: Service
) :
    GetPositionInfo(service) {
    public override fun received(
        invocation: ActionInvocation<*>?,
        positionInfo: PositionInfo
    ) {
        listener?.let {
            val runnable = SwitchRunnable(it, positionInfo, 3)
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
        // A missing failure message is replaced with "Error".
        controller.reportError(listener, defaultMsg ?: "Error")
    }
}
