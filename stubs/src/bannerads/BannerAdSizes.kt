package bannerads

typealias BannerAdSizes = adsupport.BannerSize
