package adsconfig

/** An ad placement ("start", "enter", "home", "banner", ...): whether it is on, how it picks its ads and its units. */
class LogTags(
    val id: String,
    val status: Int,
    val loadMode: Int,
    val limit: Int,
    val size: Int,
    var color: String?,
    val options: String?,
    val units: List<AdUnit>?,
)
