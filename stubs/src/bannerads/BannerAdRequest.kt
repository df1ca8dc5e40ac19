// Stand-in: the ads SDK's banner request under the name the app imports.
package bannerads

typealias BannerAdRequest = com.google.android.gms.ads.AdRequest
