/*
 * Sets up ads preferences when invoked as a no-argument function. It writes the debug-log and
 * test-ads flags from debugEnabled and forces the debug-log flag on when the app's version name
 * contains "test". Only on the first run does it store the bundled default ads config, reset the
 * config cache time to -1 and clear key_first_init.
 */
package app.ads

import android.content.pm.PackageManager

import appcontext.AppContextHolder
import prefs.PrefsStore

class AdsInitializer : () -> Any? {

    val debugEnabled: Boolean = false

    override fun invoke(): Any? {
        // debugEnabled is always false, so each run resets both flags before the version check.
        PrefsStore.getInstance().putBoolean("key_show_debug_log", debugEnabled, false)
        PrefsStore.getInstance().putBoolean("key_load_test_ads", debugEnabled, false)

        var verName: String? = ""
        val packageName = AppContextHolder.get().packageName
        // A null or all-whitespace package name skips the lookup and leaves verName empty, so the
        // "test" check fails.
        if (packageName != null && packageName.any { !Character.isWhitespace(it) }) {
            try {
                val packageInfo = AppContextHolder.get().packageManager
                    .getPackageInfo(packageName, 0)
                verName = packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        if (verName!!.contains("test")) {
            // Force 'show debug log' true
            PrefsStore.getInstance().putBoolean("key_show_debug_log", true, false)
        }

        // The key defaults to true, so this block runs when it was never written; it is set to
        // false even if storing the config threw.
        if (PrefsStore.getInstance().prefs.getBoolean("key_first_init", true)) {
            try {
                val config = DefaultAdsConfig.json()
                PrefsStore.getInstance().putString("key_ads_config", config)
                PrefsStore.getInstance().prefs.edit().putLong("key_ads_config_cache_ms", -1L).apply()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            PrefsStore.getInstance().putBoolean("key_first_init", false, false)
        }
        return null
    }
}
