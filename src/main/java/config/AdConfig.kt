package config

typealias AdConfig = adsconfig.AdUnit
