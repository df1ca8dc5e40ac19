package coroutines.internal

import kotlin.coroutines.Continuation

object CoroutineDefaults {
    val EMPTY_CONTEXT = MenuBinding(null, null, null)

    var currentContext: MenuBinding? = null

    /**
     * Accepts every frame; the body does nothing.
     */
    fun assertFrame(frame: Continuation<*>) {
    }
}
