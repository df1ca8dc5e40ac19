package adsconfig

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns null after 10 s or on any exception but a cancellation, so callers cannot tell a
 * timeout from a failure.
 */
suspend fun withAdsConfigTimeout() = try {
    withTimeoutOrNull(10000L) {
        fetchAdsConfig()
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    e.printStackTrace()
    null
}
