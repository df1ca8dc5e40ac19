/*
 * Sends an API request in a coroutine on the main dispatcher and returns the pending Deferred
 * wrapped as a ResultWrapper.
 */
package app.requests

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.api.ApiRequest
import app.api.RemoteApi
import app.common.ResultWrapper

class RequestRepository(val api: RemoteApi) {

    /**
     * Each call creates its own scope, and async starts the send at once, before the wrapper is
     * returned.
     */
    fun load(request: ApiRequest) =
        ResultWrapper.fromDeferred(
            CoroutineScope(Dispatchers.Main).async {
                api.send(request)
            }
        )
}
