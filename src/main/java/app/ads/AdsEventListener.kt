package app.ads

import com.free.tools.audience.callback.OnAdsCallback
import factory.AdsFactory

/** A self-loading native-ad view's callback: a failed load is only logged, the view stays as it is. */
class AdsEventListener(val kind: Int) : OnAdsCallback {
    override fun onAdFailed(error: String) {
        AdsFactory.log("[NATIVE]", "native ad failed = $error")
    }
}
