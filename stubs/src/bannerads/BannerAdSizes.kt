// Stand-in: the ads SDK's banner size under the name the app imports.
package bannerads

typealias BannerAdSizes = adsupport.BannerSize
