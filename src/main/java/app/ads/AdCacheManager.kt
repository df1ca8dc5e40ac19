/*
 * Keeps the app's cache of loaded ads and decides whether a placement may show one. Placements are
 * looked up by id in an ads config that getConfig parses lazily from stored JSON or a bundled
 * default. canShowAd gates each placement on a premium preference, a global enable preference and
 * the placement's status. fetchAd and getCachedAd pick a ready AdController from cachedAds,
 * preloadAd starts an AdLoader when none is ready, and showAd ties these together, reporting each
 * failure to the listener as a short string code. One shared instance comes from getInstance, and
 * the start, home and enter placements each carry a shown flag with a timestamp that
 * isPlacementShown expires after 60 seconds.
 */
package app.ads

import ads.AdController
import ads.ContentAdsBean
import ads.ContentAdsConfig

import adsconfig.AdUnit
import adsconfig.AdsConfigData
import adsconfig.LogTags

import android.app.Activity
import android.text.TextUtils

import androidx.core.content.ContextCompat

import appcontext.AppContextHolder
import helpers.AdHelpers
import listener.AdShowListener
import loader.AdLoader
import parser.AdsConfigParser
import prefs.PrefsStore
import samsung.remote.control.samsungtv.R

class AdCacheManager {

    init {
        ContextCompat.getColor(AppContextHolder.get(), R.color.md_theme_primary)
    }

    /**
     * Parsed ads config; null until getConfig first parses successfully, after which getConfig
     * reuses it and does not read the stored JSON again.
     */
    @JvmField
    var config: AdsConfigData? = null

    // start
    var startShown = false
    /**
     * Time in ms when start was marked shown, or -1 when it is not; isPlacementShown measures the
     * 60-second expiry from it. The home and enter pairs below follow the same rule.
     */
    var startTime: Long = -1

    // home
    var homeShown = false
    var homeTime: Long = -1

    // enter
    var enterShown = false
    var enterTime: Long = -1

    /**
     * Loaded ads across all placements; entries may be null or no longer ready until
     * removeInvalidAds prunes them, which is why the lookups null-check and call isReady.
     */
    val cachedAds: ArrayList<AdController?> = ArrayList()

    val pendingAds: ArrayList<AdController> = ArrayList()

    /**
     * When true, getAdsConfig ignores the stored config and returns the bundled default; isEnabled
     * reads and writes this same flag.
     */
    var loaded = false

    var retryCount = 0

    var activity: Activity? = null

    var isEnabled: Boolean
        get() = loaded
        set(value) {
            loaded = value
        }

    var counter: Int
        get() = retryCount
        set(value) {
            retryCount = value
        }

    fun canShow(placement: LogTags?): Boolean = canShowAd(placement)

    fun getPlacement(placementId: String?): LogTags? = findPlacement(placementId)

    /**
     * Resolves the id first; an empty or unknown id resolves to null, and canShowAd returns false
     * for null.
     */
    fun canShow(placementId: String?): Boolean {
        val placement = findPlacement(placementId)
        return canShowAd(placement)
    }

    /**
     * Linear search for an exact id match, so the first match wins if ids repeat; an empty id, a
     * config that fails to parse or a config without placements gives null. Calling getConfig here
     * may trigger the first parse.
     */
    fun findPlacement(placementId: String?): LogTags? {
        if (TextUtils.isEmpty(placementId) || getConfig() == null ||
                getConfig()!!.placements == null) {
            return null
        }
        for (placement in getConfig()!!.placements as List<LogTags>) {
            if (placement.id.equals(placementId)) {
                return placement
            }
        }
        return null
    }

    /**
     * If parsing throws, the exception is printed, config stays null and the next call tries to
     * parse again.
     */
    fun getConfig(): AdsConfigData? {
        try {
            if (this.config == null) this.config =
                    AdsConfigParser.parse(getAdsConfig())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return this.config
    }

    /**
     * loadMode 0 scans the whole cache and keeps overwriting, so the last ready ad with a matching
     * placementId is returned; loadMode 1 returns the first such ad through getFirstCachedAd. Any
     * other mode, an unknown id or an exception gives null.
     */
    fun getCachedAd(placementId: String?): AdController? {
        try {
            val placement = findPlacement(placementId) ?: return null
            val loadMode = placement.loadMode
            if (loadMode == 0) {
                var cachedAd: AdController? = null
                for (ad in cachedAds) {
                    if (ad != null && TextUtils.equals(ad.placementId, placement.id) &&
                            ad.isReady()) {
                        cachedAd = ad
                    }
                }
                return cachedAd
            }
            if (loadMode == 1) {
                return getFirstCachedAd(placement)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Prunes null or unready entries before checking. Exceptions from the checks or the load are
     * printed and swallowed, so the caller gets no result or error back.
     */
    fun preloadAd(placementId: String?) {
        removeInvalidAds()
        try {
            // Loads only when the placement is allowed and no ready ad is cached. A live activity
            // is preferred, otherwise it falls back to AppContextHolder.get().
            if (canShow(placementId) && findPlacement(placementId) != null &&
                    getInstance().getCachedAd(placementId) == null) {
                val loader = AdLoader(0, false)
                val current = activity
                loader.load(
                        if (current != null && !current.isDestroyed) current
                        else AppContextHolder.get(),
                        placementId, 10000L, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefers ready ads already bound to this placement. Only when there are none does it take
     * ready ads whose unit id appears in this placement's units, whatever placement they were
     * loaded for. Candidates are sorted with AdComparator(0) and the first is returned; no
     * candidate, an unknown id or an exception gives null.
     */
    fun fetchAd(placementId: String?): AdController? {
        var cachedAd: AdController? = null
        try {
            val placement = findPlacement(placementId) ?: return null
            val list = ArrayList<AdController>()
            for (ad in cachedAds) {
                if (ad != null && TextUtils.equals(ad.placementId, placement.id) && ad.isReady()) {
                    list.add(ad)
                }
            }
            if (list.isEmpty()) {
                // No ad for this placement yet: borrow a ready ad from one of its units
                val orders = ArrayList<String?>()
                val units = placement.units
                if (units != null) for (unit in units as List<AdUnit>) {
                    orders.add(unit.unitId)
                }
                // Every matching ad is rebound here, not only the one returned. Example: the
                // placement lists units u1 and u2, and the cache holds a ready ad loaded for
                // another placement on u2; that ad now carries this placementId and these options.
                for (ad in cachedAds) {
                    if (ad != null &&
                            orders.contains(ad.unit.unitId) &&
                            ad.isReady()) {
                        ad.placementId = placementId
                        ad.setOptions(placement.options)
                        list.add(ad)
                    }
                }
            }

            if (list.isNotEmpty()) {
                list.sortWith(AdComparator(0))
                cachedAd = list[0]
            }
            return cachedAd
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cachedAd
    }

    /**
     * Keeps cache order, so the ready ad that comes earliest in cachedAds for the placement is
     * returned.
     */
    fun getFirstCachedAd(placement: LogTags): AdController? {
        val ads = ArrayList<AdController>()
        for (ad in cachedAds) {
            if (TextUtils.equals(ad!!.placementId, placement.id) && ad.isReady()) {
                ads.add(ad)
            }
        }
        return if (ads.isNotEmpty()) ads[0] else null
    }

    companion object {

        @JvmField
        @Volatile
        var INSTANCE: AdCacheManager? = null

        /**
         * Premium status overrides everything and returns false. Otherwise ads must be enabled
         * (true when the key is absent), and the placement must be non-null with a status other
         * than 0.
         */
        @JvmStatic
        fun canShowAd(placement: LogTags?): Boolean {
            if (PrefsStore.getInstance().prefs.getBoolean("key_ad_premium_status", false)) {
                return false
            }
            if (PrefsStore.getInstance().prefs.getBoolean("key_ads_enable", true)) {
                try {
                    if (placement != null && placement.status != 0) {
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return false
        }

        fun isEnabled(placement: LogTags?): Boolean = canShowAd(placement)

        @JvmStatic
        fun getAdsConfig(): String {
            // Raw JSON stored under key_ads_config; AdsInitializer writes the bundled default
            // there on first launch.
            val platformConfig = PrefsStore.getInstance().prefs.getString("key_ads_config", "")
            // An empty stored config falls back to DefaultAdsConfig.json(). Once loaded is set, or debug mode is
            // on, the stored config is ignored entirely.
            val config = if (TextUtils.isEmpty(platformConfig)) {
                DefaultAdsConfig.json()
            } else platformConfig!!
            if (getInstance().loaded ||
                    PrefsStore.getInstance().prefs.getBoolean("key_enable_ads_debug_mode", false)
                ) {
                return DefaultAdsConfig.json()
            }
            return config
        }

        @JvmStatic
        fun getInstance(): AdCacheManager {
            if (INSTANCE == null) {
                synchronized(AdCacheManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = AdCacheManager()
                    }
                }
            }

            return INSTANCE!!
        }
    }

    /**
     * Tracks only the ids start, home and enter. Marking shown stamps the current time, clearing
     * resets the time to -1, and a null placement or any other id is ignored.
     */
    fun setPlacementShown(placement: LogTags?, shown: Boolean) {
        if (placement == null) {
            return
        }
        if (TextUtils.equals(placement.id, "start")) {
            startShown = shown
            startTime = if (startShown) System.currentTimeMillis() else -1
        } else if (TextUtils.equals(placement.id, "home")) {
            homeShown = shown
            homeTime = if (homeShown) System.currentTimeMillis() else -1
        } else if (TextUtils.equals(placement.id, "enter")) {
            enterShown = shown
            enterTime = if (enterShown) System.currentTimeMillis() else -1
        }
    }

    fun logCache() {
        val cached = StringBuilder()
        for (adController in cachedAds) {
            cached.append(adController!!.toString())
        }
        AdHelpers.log("[CACHE]", "current = $cached")
    }

    /**
     * Removes the first entry equal to ad and logs the cache, then prunes null or unready entries
     * even when ad was not found.
     */
    fun removeAd(ad: AdController?) {
        val index = cachedAds.indexOf(ad)
        if (index != -1) {
            AdHelpers.log("[CACHE]", "Remove ad = $ad index = $index")
            cachedAds.removeAt(index)
            logCache()
        }
        removeInvalidAds()
    }

    /**
     * Removing through the iterator lets entries be dropped during the loop without a
     * ConcurrentModificationException.
     */
    fun removeInvalidAds() {
        val iterator = cachedAds.iterator()
        while (iterator.hasNext()) {
            val adController = iterator.next()
            if (adController == null || !adController.isReady()) {
                AdHelpers.log("[CACHE]", "Remove invalid, ad = $adController")
                iterator.remove()
            }
        }
    }

    // A placement counts as shown for 60 seconds after it was marked
    fun isPlacementShown(placement: LogTags?): Boolean {
        if (placement == null) {
            return false
        }
        if (TextUtils.equals(placement.id, "start")) {
            // Example: marked at time t and checked at t+61000 ms gives 61 > 60, so the flag is
            // cleared and false is returned; at t+60000 ms it still counts as shown. The expiry is
            // applied lazily, only when this method runs.
            val elapsedTime = Math.abs(System.currentTimeMillis() - startTime) / 1000
            if (startShown && startTime != -1L && Math.abs(elapsedTime) > 60L) {
                startShown = false
            }
            return startShown
        }
        if (TextUtils.equals(placement.id, "home")) {
            val elapsedTime = Math.abs(System.currentTimeMillis() - homeTime) / 1000
            if (homeShown && homeTime != -1L && Math.abs(elapsedTime) > 60L) {
                homeShown = false
            }
            return homeShown
        }
        if (TextUtils.equals(placement.id, "enter")) {
            val elapsedTime = Math.abs(System.currentTimeMillis() - enterTime) / 1000
            if (enterShown && enterTime != -1L && Math.abs(elapsedTime) > 60L) {
                enterShown = false
            }
            return enterShown
        }
        return false
    }

    /**
     * Codes passed to the listener: -1 when canShow is false, -5 for a null activity, and -2 when
     * the placement is missing, has status 0 or the lookup throws. -4 is sent when fetchAd finds
     * no ad, and -3 when show returns false. The listener is attached to the ad before show is
     * called.
     */
    fun showAd(activity: Activity?, placementId: String?, listener: AdShowListener) {
        if (!canShow(placementId)) {
            listener.onAdFailed("-1")
            return
        }
        if (activity == null) {
            listener.onAdFailed("-5")
            return
        }

        try {
            val placement = getInstance().findPlacement(placementId)
            if (placement == null || placement.status == 0) {
                listener.onAdFailed("-2")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listener.onAdFailed("-2")
            return
        }
        val adController = getInstance().fetchAd(placementId)
        if (adController != null) {
            adController.listener = listener
            val shown = adController.show(activity)
            if (!shown) {
                listener.onAdFailed("-3")
            }
        } else {
            listener.onAdFailed("-4")
        }
    }

    /**
     * Uses the content-ads JSON stored in preferences and falls back to the config's
     * contentAdsConfig when that is empty. It shuffles the parsed list in place and returns the
     * first element, so each call picks a random entry. Any exception, including one from a config
     * that failed to parse, yields null.
     */
    fun pickRandomContentAd(): ContentAdsBean? {
        try {
            var value = PrefsStore.getInstance().prefs.getString("key_content_ads_config", "")
            if (TextUtils.isEmpty(value)) {
                value = getConfig()!!.contentAdsConfig as String?
            }

            var contentAdsConfig: ContentAdsConfig? = null
            if (!TextUtils.isEmpty(value)) {
                contentAdsConfig = AdHelpers.parseContentAdsConfig(value)
            }
            if (contentAdsConfig != null) {
                val ads = contentAdsConfig.adsList
                if (ads != null && ads.isNotEmpty()) {
                    ads.shuffle()
                    return ads[0] as ContentAdsBean
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
