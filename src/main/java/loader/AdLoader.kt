/*
 * Asks every unit of one placement for an ad at once and gives the caller a single outcome. All
 * created ads share one inner listener: the first load wins, failures count down, and a
 * main-thread timeout covers units that never answer. finish lets at most one of these reports
 * through, and because finished is never reset, an instance serves one load call. Ads that load
 * after the outcome still go into the cache.
 */
package loader

import ads.AdController
import ads.AdMobFullScreenAd
import ads.AdMobNativeLoader
import adsconfig.AdUnit
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.AdCacheManager
import factory.AdsFactory
import listener.LoadListener
import parser.AdsConfigParser
import prefs.PrefsStore

/**
 * Loads every unit of a placement; each ad that loads goes into AdCacheManager.cachedAds. The listener
 * hears of the first ad loaded, or of a failure once all units failed or the time ran out.
 */
class AdLoader(val kind: Int, val fromCache: Boolean) {
    private val handler = Handler(Looper.getMainLooper())
    private var finished = false

    fun load(context: Context, placementId: String?, timeoutMs: Long, listener: LoadListener?) {
        val manager = AdCacheManager.getInstance()
        val placement = manager.findPlacement(placementId)
        val units = placement?.units
        // No placement or no units fails with "-2" at once, before any timeout is set.
        if (placement == null || units.isNullOrEmpty()) {
            listener?.onLoadFailed("-2")
            return
        }
        val timeout = Runnable { finish { listener?.onLoadFailed("-6") } }
        handler.postDelayed(timeout, timeoutMs)
        // Counts units not yet failed; with three units, the third failure brings it to 0 and its
        // code is the one reported.
        var pending = units.size
        val unitListener = object : LoadListener {
            override fun onLoadStart() {
                listener?.onLoadStart()
            }

            override fun onLoaded(ad: AdController, fromCache: Boolean) {
                manager.cachedAds.add(ad)
                manager.logCache()
                handler.removeCallbacks(timeout)
                // Reports the loader's own fromCache, not the argument from the unit.
                finish { listener?.onLoaded(ad, this@AdLoader.fromCache) }
            }

            override fun onLoadFailed(code: String) {
                if (--pending == 0) {
                    handler.removeCallbacks(timeout)
                    finish { listener?.onLoadFailed(code) }
                }
            }
        }
        // The default 0 turns the click guard off.
        val maxClicks = PrefsStore.getInstance().prefs.getInt("key_max_ad_clicks", 0)
        units.forEachIndexed { index, unit ->
            if (maxClicks > 0 && AdsConfigParser.getClickCount(unit.platform) >= maxClicks) {
                AdsFactory.log("[CLICK_GUARD]", "max clicks reached, skip ${unit.key()} ${unit.adId}")
                // Skipped units count as failures so that pending can still reach zero.
                unitListener.onLoadFailed("-7")
                return@forEachIndexed
            }
            // Only admob open, inter and native units get an ad; others fail with "-8".
            val ad = create(context, placement.id, unit)
            if (ad == null) {
                AdsFactory.log("[CACHE]", "no loader for ${unit.key()} ${unit.adId}")
                unitListener.onLoadFailed("-8")
                return@forEachIndexed
            }
            ad.index = index
            ad.setOptions(placement.options)
            ad.loadListener = unitListener
            ad.load()
        }
    }

    private fun finish(report: () -> Unit) {
        if (finished) return
        finished = true
        report()
    }

    private fun create(context: Context, place: String, unit: AdUnit): AdController? =
        if (unit.platform == "admob" && (unit.type == "open" || unit.type == "inter")) AdMobFullScreenAd(place, unit, context)
        else if (unit.platform == "admob" && unit.type == "native") AdMobNativeLoader(place, unit, context)
        else null
}
