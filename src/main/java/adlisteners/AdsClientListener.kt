/*
 * On each real-time Remote Config update, activates the fetched values on the given client and
 * logs the changed keys with activate's result; errors are only logged.
 */
package adlisteners

import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import factory.AdsFactory

/** Real-time Remote Config updates: newly published values are activated at once. */
class AdsClientListener(val client: FirebaseRemoteConfig, val kind: Int) : ConfigUpdateListener {
    override fun onUpdate(updatedKeys: Set<String>) {
        AdsFactory.log("[CONFIG]", "rc updated keys = $updatedKeys, activated = ${client.activate()}")
    }

    override fun onError(error: Exception) {
        AdsFactory.log("[CONFIG]", "rc update error = ${error.message}")
    }
}
