package app.renderer

import androidx.lifecycle.MutableLiveData
import app.ads2.AdCallbackHandler
import app.ads.AdsEventListener
import org.jupnp.support.model.item.Item

/** A DLNA renderer (the TV) as the cast screens drive it; each answer reaches its callback on the main thread. */
interface Renderer {
    fun play(callback: RendererCallback?, speed: String)

    fun setUri(uri: String, description: String?, queueItem: Item?, callback: AdCallbackHandler?)

    fun stop(callback: AdsEventListener?)

    /** [stop] with its answer handed to [onResult]. */
    fun stop(onResult: (Any?) -> Unit) = stop(AdsEventListener(0, onResult))

    val currentState: MutableLiveData<Any?>
}
