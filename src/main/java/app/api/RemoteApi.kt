package app.api

/** The remote service that answers an [ApiRequest]. */
interface RemoteApi {
    suspend fun send(request: ApiRequest): Any?
}

/** A request to the remote service. */
interface ApiRequest
