/*
 * Shows the "start" ad at most once per instance. Later calls go straight to onAdReady, and calls
 * made while not resumed are dropped without marking the ad shown.
 */
package samsung.remote.control.samsungtv.ads

import app.ads.AdCacheManager
import app.ads2.AdCallbackHandler
import samsung.remote.control.samsungtv.base.BaseActivity

open class BaseOpenAdActivity : BaseActivity() {

    var adShown = false

    open fun onAdReady() {}

    fun showOpenAd() {
        if (adShown) {
            onAdReady()
            return
        }
        if (!isResumed) return
        adShown = true
        AdCacheManager.getInstance().showAd(this, "start", AdCallbackHandler(this, 0))
    }

    var adRequested = false
}
