package adconfig

typealias AdConfigManager = app.ads.AdCacheManager
