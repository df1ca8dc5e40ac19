package home

import kotlinx.coroutines.CoroutineScope
import samsung.remote.control.samsungtv.MainActivity
import kotlin.coroutines.Continuation

/** MainActivity's start-up block, run in its lifecycle scope once the screen is set up. */
class InitCoroutine(private val activity: MainActivity, completion: Continuation<Unit>?) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.deviceName.value = state.AppState.deviceName
    }
}
