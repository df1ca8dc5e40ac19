package remoteconfig

import app.ads.AdsInitializer

/** MyApp's start-up step on Main: runs the ads initializer (debug switches, first-run default config). */
class RemoteConfigCoroutine(private val init: AdsInitializer) {
    operator fun invoke(): Any? = init.invoke()
}
