/*
 * A factory that returns a new `MutableLiveData` seeded with `AppState.initialState` on every
 * call.
 */
package app.devicesearch

import androidx.lifecycle.MutableLiveData
import state.AppState

object InitialStateFactory : () -> Any? {
    override fun invoke(): Any? {
        return MutableLiveData(AppState.initialState)
    }
}
