package adsconfig

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns null after 10 s or on any exception, so callers cannot tell a timeout from a failure.
 */
suspend fun withAdsConfigTimeout() = try {
    withTimeoutOrNull(10000L) {
        fetchAdsConfig()
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
