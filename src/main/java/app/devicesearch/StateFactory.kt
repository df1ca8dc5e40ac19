/*
 * Each instance stores an index that selects what holder `invoke()` creates. The companion
 * constants give those indexes names. Every call returns a new holder, so callers do not share
 * state through the factory.
 */
package app.devicesearch

import androidx.lifecycle.MutableLiveData
import state.AppState
import kotlinx.coroutines.flow.MutableStateFlow

class StateFactory(
    private val index: Int
) : () -> Any? {
    companion object {
        val SEARCHING_STATE = StateFactory(0)
        val DEVICE_COUNT_STATE = StateFactory(1)
        val CONNECTED_STATE = StateFactory(2)
        val LAST_DEVICE_STATE = StateFactory(3)
        val CONNECTING_STATE = StateFactory(4)
        val SCANNING_STATE = StateFactory(5)
        val DISCONNECTING_STATE = StateFactory(6)
        val ERROR_STATE = StateFactory(7)
        val RETRY_STATE = StateFactory(8)
        val INDEX_STATE = StateFactory(9)
        val SELECTION_STATE = StateFactory(10)
        val TIMEOUT_STATE = StateFactory(11)
        val VISIBILITY_STATE = StateFactory(12)
    }

    override fun invoke(): Any? {
        // Indexes 0 to 3 are seeded from `AppState`. Indexes 6, 7 and 11 produce
        // `MutableStateFlow`, and the rest produce `MutableLiveData`. For example, `INDEX_STATE`
        // (9) yields `MutableLiveData(-1)`.
        return when (index) {
            0 -> MutableLiveData(AppState.searchState)
            1 -> MutableLiveData(AppState.deviceCount)
            2 -> MutableLiveData(AppState.connected)
            3 -> MutableLiveData(AppState.lastDevice)
            4 -> MutableLiveData(false)
            5 -> MutableLiveData(false)
            6 -> MutableStateFlow(false)
            7 -> MutableStateFlow(false)
            8 -> MutableLiveData(-1)
            9 -> MutableLiveData(-1)
            10 -> MutableLiveData(false)
            11 -> MutableStateFlow(false)
            else -> MutableLiveData(false)
        }
    }
}
