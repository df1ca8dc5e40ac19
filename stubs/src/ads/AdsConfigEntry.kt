package ads

typealias AdsConfigEntry = com.google.firebase.remoteconfig.ConfigContainer
