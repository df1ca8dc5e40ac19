package callbacks

import com.free.tools.audience.callback.OnAdsCallback
import factory.AdsFactory

/** The search dialog's native-ad callback: a failed load is only logged. */
class NativeAdsCallback : OnAdsCallback {
    override fun onAdFailed(error: String) {
        AdsFactory.log("[NATIVE]", "search dialog native ad failed = $error")
    }
}
