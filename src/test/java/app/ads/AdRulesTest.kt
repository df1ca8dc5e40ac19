package app.ads

import ads.AdController
import ads.AdMobFullScreenAd
import adsconfig.LogTags
import adsconfig.loadAdsConfig
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.LoadListener
import loader.AdLoader
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import parser.AdsConfigParser
import prefs.PrefsStore
import java.time.Duration

/** The rules the ad placements rest on: who may see ads, the click cap, which config is in force and how long a stored one lasts. */
@RunWith(RobolectricTestRunner::class)
class AdRulesTest {
    private val prefs = PrefsStore.getInstance().prefs

    @Before
    fun setUp() {
        // the app's start-up seeds the built-in config first
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() {
        AdCacheManager.INSTANCE = null
    }

    @Test
    fun adsShowOnlyAtEnabledPlacementsForUsersWhoHaveNotPaid() {
        val on = LogTags("enter", 1, 0, 0, 0, null, null, emptyList())
        assertTrue(AdCacheManager.canShowAd(on))
        assertFalse(AdCacheManager.canShowAd(LogTags("enter", 0, 0, 0, 0, null, null, emptyList())))
        assertFalse(AdCacheManager.canShowAd(null))
        prefs.edit().putBoolean("key_ads_enable", false).commit()
        assertFalse(AdCacheManager.canShowAd(on))
        prefs.edit().putBoolean("key_ads_enable", true).putBoolean("key_ad_premium_status", true).commit()
        assertFalse(AdCacheManager.canShowAd(on))
    }

    @Test
    fun aNetworkClickedUpToTheCapIsNoLongerAskedForAds() {
        prefs.edit().putInt("key_max_ad_clicks", 1).commit()
        val app = RuntimeEnvironment.getApplication()
        val failures = mutableListOf<String>()
        val listener = object : LoadListener {
            override fun onLoadStart() {}

            override fun onLoaded(ad: AdController, fromCache: Boolean) {}

            override fun onLoadFailed(code: String) {
                failures.add(code)
            }
        }
        AdLoader(0, false).load(app, "enter", 1000, listener)
        AdMobFullScreenAd("enter", AdCacheManager.getInstance().findPlacement("enter")!!.units!![0], app).onAdClicked()
        assertEquals(1, AdsConfigParser.getClickCount("admob"))
        AdLoader(0, false).load(app, "enter", 1000, listener)
        // the network's "no fill", then the click guard
        assertEquals(listOf("3", "-7"), failures)
    }

    @Test
    fun theStoredConfigIsUsedElseTheBuiltInOneWhichDebugModeForces() {
        val stored = """{"ads":[]}"""
        prefs.edit().remove("key_ads_config").commit()
        assertEquals(DefaultAdsConfig.json(), AdCacheManager.getAdsConfig())
        prefs.edit().putString("key_ads_config", stored).commit()
        assertEquals(stored, AdCacheManager.getAdsConfig())
        prefs.edit().putBoolean("key_enable_ads_debug_mode", true).commit()
        assertEquals(DefaultAdsConfig.json(), AdCacheManager.getAdsConfig())
    }

    @Test
    fun aStoredConfigWithAdsIsKeptForItsCacheTimeThenTheRemoteConfigIsAskedAgain() {
        val now = System.currentTimeMillis()
        // without "ads_cache_minutes" from the remote config a stored config lasts under a minute
        assertTrue(loadFinishesAtOnce(DefaultAdsConfig.json(), now - 30_000))
        assertFalse(loadFinishesAtOnce(DefaultAdsConfig.json(), now - 90_000))
        // the built-in config stored at the first start has no time and is replaced at once
        assertFalse(loadFinishesAtOnce(DefaultAdsConfig.json(), -1))
        assertFalse(loadFinishesAtOnce("""{"ads":[]}""", now))
    }

    /** Whether loadAdsConfig returns without waiting for the remote config. */
    private fun loadFinishesAtOnce(config: String, cachedAtMs: Long): Boolean {
        prefs.edit().putString("key_ads_config", config).putLong("key_ads_config_cache_ms", cachedAtMs).commit()
        val job = CoroutineScope(Dispatchers.Main).launch { loadAdsConfig() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return job.isCompleted.also { job.cancel() }
    }
}
