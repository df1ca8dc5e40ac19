package ads

typealias AdsConfigCache = com.google.firebase.remoteconfig.ConfigCache
