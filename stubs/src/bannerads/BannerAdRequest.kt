package bannerads

typealias BannerAdRequest = com.google.android.gms.ads.AdRequest
