package adsconfig

/** The parsed ads config: the placements plus the app settings that travel with it. */
class AdsConfigData(
    val placements: List<LogTags>?,
    val contentAdsConfig: String?,
    val maxAdClicks: Int,
    val adsStartSession: Int,
    val subPromote: Int,
    val subDefault: String?,
    val subList: List<String>?,
    val minVersion: Int,
    val suggestVersion: Int,
)
