/*
 * Shows ads on back presses and preloads ads on resume for its subclasses; both overrides are
 * final. On back, every subclass except MainActivity shows the "enter" ad and finishes, and on
 * resume three ad slots are preloaded for non-premium users.
 */
package samsung.remote.control.samsungtv.ads

import adcallback.AdDismissCallback
import adprefs.AdPrefs
import app.ads.AdCacheManager
import samsung.remote.control.samsungtv.base.BaseActivity

open class BaseAdActivity : BaseActivity() {

    final override fun onBackPressed() {
        super.onBackPressed()
        if (javaClass.simpleName != "MainActivity") {
            AdCacheManager.getInstance().showAd(this, "enter", AdDismissCallback(25))
            finish()
        }
    }

    final override fun onResume() {
        super.onResume()
        // The premium flag defaults to false, so preloading happens until the flag is stored as
        // true.
        if (!AdPrefs.getInstance().preferences.getBoolean("key_ad_premium_status", false)) {
            AdCacheManager.getInstance().preloadAd("start")
            AdCacheManager.getInstance().preloadAd("enter")
            AdCacheManager.getInstance().preloadAd("home")
        }
    }
}
