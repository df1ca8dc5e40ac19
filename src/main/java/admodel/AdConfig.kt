package admodel

typealias AdConfig = adsconfig.AdUnit
