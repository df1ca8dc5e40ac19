package app.ads

import app.renderer.RendererCallback
import com.free.tools.audience.callback.OnAdsCallback
import factory.AdsFactory

/**
 * A self-loading native-ad view's callback: a failed load is only logged, the view stays as it is. Kind 0 is a
 * renderer's answer (Renderer.stop with a lambda): the result goes to [onAnswer], a failure is only logged.
 */
class AdsEventListener(val kind: Int, private val onAnswer: ((Any?) -> Unit)? = null) : OnAdsCallback, RendererCallback {
    override fun onAdFailed(error: String) {
        AdsFactory.log("[NATIVE]", "native ad failed = $error")
    }

    override fun onResult(result: Any?) {
        onAnswer?.invoke(result)
    }

    override fun onError(message: String) {
        AdsFactory.log("[RENDERER]", "renderer failed = $message")
    }
}
