package app.ads

object DefaultAdsConfig {
    /** The built-in ads config: the placements the app shows, with the ad networks' test units. */
    @JvmStatic
    fun json(): String = """{"ads":[
        {"id":"start","status":1,"limit":1,"units":[{"platform":"admob","type":"open","id":"ca-app-pub-3940256099942544/9257395921"}]},
        {"id":"enter","status":1,"units":[{"platform":"admob","type":"inter","id":"ca-app-pub-3940256099942544/1033173712"}]},
        {"id":"home","status":1,"units":[{"platform":"admob","type":"native","id":"ca-app-pub-3940256099942544/2247696110"}]},
        {"id":"banner","status":1,"units":[{"platform":"admob","type":"banner","id":"ca-app-pub-3940256099942544/9214589741"}]}
    ]}"""
}
