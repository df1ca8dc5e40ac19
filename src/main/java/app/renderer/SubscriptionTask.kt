/*
 * A Runnable that forwards one GENA subscription lifecycle signal to the handler of a
 * ServiceSubscription, choosing the handler method by type.
 */
package app.renderer

import org.fourthline.cling.model.gena.GENASubscription

internal class SubscriptionTask(
    val event: ServiceSubscription,
    val subscription: GENASubscription,
    val type: Int
) : Runnable {
    override fun run() {
        // Any value other than 0 or 1 falls through to onDeviceUpdated.
        when (type) {
            0 -> {
                subscription.subscriptionId
                event.handler.onDeviceAdded()
            }
            1 -> {
                subscription.subscriptionId
                event.handler.onDeviceRemoved()
            }
            else -> {
                subscription.subscriptionId
                event.handler.onDeviceUpdated()
            }
        }
    }
}
