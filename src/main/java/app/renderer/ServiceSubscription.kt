package app.renderer

import android.os.Handler
import android.os.Looper
import org.jupnp.controlpoint.SubscriptionCallback
import org.jupnp.model.gena.CancelReason
import org.jupnp.model.gena.GENASubscription
import org.jupnp.model.message.UpnpResponse
import org.jupnp.model.meta.Service
import org.jupnp.support.lastchange.LastChangeParser

/**
 * A GENA subscription to one service of a renderer: each LastChange event is parsed with [parser] and its values
 * reach [handler]; established, ended and failed reach it as added, removed and updated, on the main thread.
 */
class ServiceSubscription(service: Service<*, *>?, private val parser: LastChangeParser, val handler: DeviceListener) :
    SubscriptionCallback(service) {
    private val main = Handler(Looper.getMainLooper())

    override fun established(subscription: GENASubscription<*>) {
        main.post(SubscriptionTask(this, subscription, 0))
    }

    override fun ended(subscription: GENASubscription<*>, reason: CancelReason?, responseStatus: UpnpResponse?) {
        main.post(SubscriptionTask(this, subscription, 1))
    }

    override fun failed(subscription: GENASubscription<*>, responseStatus: UpnpResponse?, exception: Exception?, defaultMsg: String?) {
        main.post(SubscriptionTask(this, subscription, 2))
    }

    override fun eventReceived(subscription: GENASubscription<*>) {
        val xml = subscription.currentValues["LastChange"]?.toString() ?: return
        for (instance in parser.parse(xml).instanceIDs) {
            for (value in instance.values) handler.onEvent(value.name, value)
        }
    }

    override fun eventsMissed(subscription: GENASubscription<*>, numberOfMissedEvents: Int) {}
}
