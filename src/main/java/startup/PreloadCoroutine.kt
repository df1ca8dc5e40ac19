package startup

import android.app.Application
import com.google.android.gms.ads.MobileAds

/** MyApp's start-up step on IO: starts the ad SDK. */
class PreloadCoroutine(private val app: Application) {
    operator fun invoke() {
        MobileAds.initialize(app)
    }
}
