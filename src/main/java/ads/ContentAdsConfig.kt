package ads

/** The house ads of the config's "content_ads_config". */
class ContentAdsConfig(val adsList: MutableList<ContentAdsBean>?)
