package dlna

import app.renderer.RendererCallback

/** Receives a GetPositionInfo reply: the PositionInfo, or the failure message. */
interface PositionCallback : RendererCallback {
    override fun onResult(o: Any?)

    fun onEmpty(message: String?)

    override fun onError(message: String) = onEmpty(message)
}
