package app.ads

/** After an ads-config load: preloads the full-screen placements under the config now in force. */
class RemoteConfigTask(private val cacheManager: AdCacheManager) {
    operator fun invoke() {
        cacheManager.preloadAd("start")
        cacheManager.preloadAd("enter")
        cacheManager.preloadAd("home")
    }
}
