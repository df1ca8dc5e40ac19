package adsconfig

/** MyApp's foreground step on IO: loads the ads config (see loadAdsConfig). */
class AdsConfigLoader(val kind: Int) {
    suspend operator fun invoke() = loadAdsConfig()
}
