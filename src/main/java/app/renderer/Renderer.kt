package app.renderer

import androidx.lifecycle.G_2
import app.ads2.AdCallbackHandler
import app.media.MediaItem
import com.bumptech.glide.load.data.l_2

/** A DLNA renderer (the TV) as the cast screens drive it; each answer reaches its callback on the main thread. */
interface Renderer {
    fun play(callback: RendererCallback?, speed: String)

    fun setUri(uri: String, description: String?, queueItem: MediaItem?, callback: AdCallbackHandler?)

    fun stop(callback: l_2?)

    /** [stop] with its answer handed to [onResult]. */
    fun stop(onResult: (Any?) -> Unit) = stop(l_2(0, onResult))

    val currentState: G_2<Any?>
}

typealias RendererCallback = GlideRendererImpl
