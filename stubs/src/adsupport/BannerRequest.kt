package adsupport

typealias BannerRequest = com.google.android.gms.ads.AdRequest
