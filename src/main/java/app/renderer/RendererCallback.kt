package app.renderer

/** The answer of a renderer (TV) command, delivered on the main thread by SwitchRunnable kinds 2 and 3. */
interface RendererCallback {
    fun onResult(result: Any?)

    fun onError(message: String)
}
