/*
 * Keeps a persisted ads config fresh. It compares the age of the config saved in AdPrefs with
 * "ads_cache_minutes" from the config store, and a fresh config with a non-empty "ads" array ends
 * the call early. Otherwise it waits for a fetch and reads "ads_config" from the store. It then
 * hands that config to AdsFactory and persists the string, the timestamp and the parsed fields.
 * Last, it launches a RemoteConfigTask on the main scope.
 */
package adsconfig

import factory.AdsFactory
import android.text.TextUtils
import app.ads.AdCacheManager
import app.ads.RemoteConfigTask
import config.AdsConfigStore
import json.JsonListUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import parser.AdsConfigParser
import adprefs.AdPrefs
import kotlin.math.abs
import prefs.DateFormats

suspend fun loadAdsConfig() {
    // -1 marks a config that has never been saved, and the early-return check below depends on
    // that sentinel.
    val cachedTimeMs = AdPrefs.getInstance().prefs.getLong("key_ads_config_cache_ms", -1L)
    val cachedConfig = AdPrefs.getInstance().prefs.getString("key_ads_config", "")!!
    val currentTimeMs = System.currentTimeMillis()
    val dateFormat = DateFormats.dateFormat
    // Age in whole minutes, truncated, so 119,999 ms gives 1. With the -1 sentinel the value is
    // huge, but the sentinel check below rejects that case anyway.
    val cachedTimeMinutes = abs(abs(currentTimeMs - cachedTimeMs) / 60000)
    // read "ads_cache_minutes" from the active values, falling back to the defaults
    val adsCacheTimeMinutes: Long = try {
        val store = AdsFactory.configClient().configStore
        val activeCache = store.activeCache
        val activeValues = activeCache.get()
        val activeMinutes: Long? = if (activeValues != null) {
            try {
                activeValues.values.getLong("ads_cache_minutes")
            } catch (e1: JSONException) {
                null
            }
        } else {
            null
        }
        if (activeMinutes != null) {
            // Only a value taken from the active cache is reported through onValueRead; a default
            // is returned without it.
            store.onValueRead("ads_cache_minutes", activeCache.get())
            activeMinutes
        } else {
            val defaultValues = store.defaultsCache.get()
            val defaultMinutes: Long? = if (defaultValues != null) {
                try {
                    defaultValues.values.getLong("ads_cache_minutes")
                } catch (e1: JSONException) {
                    null
                }
            } else {
                null
            }
            if (defaultMinutes != null) {
                defaultMinutes
            } else {
                AdsConfigStore.logMissingValue("ads_cache_minutes", "Long")
                0L
            }
        }
    } catch (e1: Exception) {
        e1.printStackTrace()
        60L
    }

    // Logs -1 as the limit when the stored save time is not positive.
    AdsFactory.log(
        "[CACHE]",
        "ads config cache mins = ${if (cachedTimeMs > 0L) adsCacheTimeMinutes else -1L} cached time = $cachedTimeMinutes"
    )

    // if cached time is not expire, use cached config
    try {
        if (!TextUtils.isEmpty(cachedConfig)) {
            val jsonObj = JSONObject(cachedConfig)
            val array = jsonObj.optJSONArray("ads")
            // All three must hold, so an unparsable or empty cache or a missing save time falls
            // through to a refetch. Example: a config saved 45 minutes ago with a limit of 60
            // returns here.
            if (array != null && array.length() > 0 && cachedTimeMs != -1L) {
                if (cachedTimeMinutes <= adsCacheTimeMinutes) {
                    return
                }
            }
        }
    } catch (e1: Exception) {
        e1.printStackTrace()
    }

    var hasCache = false
    var adsConfig: String? = null
    var currentTime2 = 0L

    try {
        // withAdsConfigTimeout returns null after 10 s or on failure, and either way the code goes
        // on to read whatever the store holds.
        val config = withContext(Dispatchers.Main) {
            withAdsConfigTimeout()
        }
        // Taken after the fetch, so the time logged below covers only the store read and
        // setAdsConfig.
        currentTime2 = System.currentTimeMillis()
        // read "ads_config" from the active values, falling back to the defaults
        try {
            val store = AdsFactory.configClient().configStore
            val activeCache = store.activeCache
            val activeValues = activeCache.get()
            val activeConfig: String? = if (activeValues != null) {
                try {
                    activeValues.values.getString("ads_config")
                } catch (e3: JSONException) {
                    null
                }
            } else {
                null
            }
            if (activeConfig != null) {
                store.onValueRead("ads_config", activeCache.get())
                adsConfig = activeConfig
            } else {
                val defaultValues = store.defaultsCache.get()
                val defaultConfig: String? = if (defaultValues != null) {
                    try {
                        defaultValues.values.getString("ads_config")
                    } catch (e3: JSONException) {
                        null
                    }
                } else {
                    null
                }
                if (defaultConfig == null) {
                    AdsConfigStore.logMissingValue("ads_config", "String")
                } else {
                    adsConfig = defaultConfig
                }
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        try {
            if (!TextUtils.isEmpty(adsConfig)) {
                // hasCache is set before setAdsConfig, so if that call throws, the config is still
                // persisted below.
                hasCache = true
                AdsFactory.setAdsConfig(adsConfig)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        val timeDiffSecs = (System.currentTimeMillis() - currentTime2).toDouble() / 1000
        AdsFactory.log("[CONFIG]", "ads load success consume time = ${timeDiffSecs}s")
        if (hasCache && !TextUtils.isEmpty(adsConfig)) {
            if (adsConfig != null) {
                AdPrefs.getInstance().putString("key_ads_config", adsConfig)
            }
            // Saving the timestamp with the string lets later calls skip the fetch until the age
            // passes ads_cache_minutes.
            AdPrefs.getInstance().prefs.edit().putLong("key_ads_config_cache_ms", System.currentTimeMillis()).apply()

            // A parse error here reaches only the outer catch, which also skips the
            // RemoteConfigTask launch.
            val adConfigEntity = run {
                AdsConfigParser.parse(adsConfig)
            }

            // cached
            AdPrefs.getInstance().let {
                it.putInt(adConfigEntity.maxAdClicks, "key_max_ad_clicks")
                it.putInt(adConfigEntity.adsStartSession, "key_ads_start_session")
                it.putInt(adConfigEntity.subPromote, "key_sub_promote")
                it.putString("key_sub_default", adConfigEntity.subDefault)
                it.putString("key_sub_list", JsonListUtils.toJson(adConfigEntity.subList))
                it.putInt(adConfigEntity.minVersion, "key_min_version")
                it.putInt(adConfigEntity.suggestVersion, "key_suggest_version")
                // content ads config
                if (!TextUtils.isEmpty(adConfigEntity.contentAdsConfig)) {
                    it.putString("key_content_ads_config", adConfigEntity.contentAdsConfig)
                }
            }
        }

        val cacheManager = AdCacheManager.getInstance()
        val remoteConfigTask = RemoteConfigTask(cacheManager)
        // Launched on a new main-thread scope without waiting, so loadAdsConfig returns before the
        // task finishes; it runs whether or not a config was found.
        CoroutineScope(Dispatchers.Main).launch {
            remoteConfigTask.invoke()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
