/*
 * A Renderer whose commands do nothing and never invoke their callbacks.
 */
package app.renderer

import androidx.lifecycle.MutableLiveData
import app.ads2.AdCallbackHandler
import app.ads.AdsEventListener
import org.jupnp.support.model.item.Item

internal object NoOpRenderer : Renderer {
    override fun play(callback: RendererCallback?, speed: String) {}
    override fun setUri(
        uri: String,
        description: String?,
        queueItem: Item?,
        callback: AdCallbackHandler?
    ) {
    }

    override fun stop(callback: AdsEventListener?) {}
    /**
     * Each read returns a new empty LiveData, so observers attached to one instance never see
     * values.
     */
    override val currentState: MutableLiveData<Any?>
        get() = MutableLiveData()
}
