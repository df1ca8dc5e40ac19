// Stand-in for DataStore's preferencesDataStore delegate and its default migrations (R8-merged into AppUtils): declaration only.
package prefstore

import kotlinx.coroutines.CoroutineScope

class PreferenceStoreDelegate(val name: String, val corruptionHandler: Any?, val produceMigrations: StoreDefaults, val scope: CoroutineScope)

class StoreDefaults private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StoreDefaults()
    }
}
