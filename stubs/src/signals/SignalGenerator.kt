// Stand-in for the Google Mobile Ads SDK's SignalGeneratorImpl (SCAR signals): never initialises a webview.
package signals

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class SignalGenerator(val reporter: Any?) {
    val attemptCount = AtomicInteger()
    val webViewReady = AtomicBoolean()

    fun retryInitialization() {}
}
