// Stand-in: the ads SDK's banner request under the name the app imports.
package adsupport

typealias BannerRequest = com.google.android.gms.ads.AdRequest
