// Stand-in for Remote Config's parameter handler: reports a key with no value.
package config

import android.util.Log

object AdsConfigStore {
    @JvmStatic
    fun logMissingValue(key: String, type: String) {
        Log.w("FirebaseRemoteConfig", "No value of type '$type' exists for parameter key '$key'.")
    }
}
