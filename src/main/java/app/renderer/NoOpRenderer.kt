package app.renderer

import androidx.lifecycle.G_2
import app.media.MediaItem
import app.ads2.AdCallbackHandler
import com.bumptech.glide.load.data.l_2

/**
 * Renderer that ignores every command and never calls its callbacks. currentState returns a new
 * holder on each read.
 */
internal object NoOpRenderer : Renderer {
    override fun play(callback: RendererCallback?, speed: String) {}
    override fun setUri(
        uri: String,
        description: String?,
        queueItem: MediaItem?,
        callback: AdCallbackHandler?
    ) {
    }

    override fun stop(callback: l_2?) {}
    override val currentState: G_2<Any?>
        get() = G_2()
}
