// Stand-in for Remote Config's setConfigSettingsAsync callable: applies the settings to the client.
package loading

import com.google.android.gms.internal.ads.T_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Callable

class AdsLoadTask(val client: FirebaseRemoteConfig, val settings: T_2, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        client.setConfigSettings(settings)
        return null
    }
}
