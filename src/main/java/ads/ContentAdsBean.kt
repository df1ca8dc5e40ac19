package ads

/** One house ad: what it promotes and where a tap leads. */
class ContentAdsBean(val title: String?, val icon: String?, val url: String?)
