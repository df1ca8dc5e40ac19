package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?) : BaseContinuation(completion) {

    @Transient
    private var intercepted: Continuation<Any?>? = null

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context) {
    }

    override val context: CoroutineContext
        get() = _context!!

    /**
     * Wraps once and caches the result; with no ContinuationInterceptor in the context, this
     * object itself is cached.
     */
    fun intercepted(): Continuation<Any?> {
        var local = intercepted
        if (local != null) return local
        val context = context
        local = context[ContinuationInterceptor]
            ?.interceptContinuation(this) ?: this
        intercepted = local
        return local
    }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Only a wrapper made by the interceptor is handed back for release.
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // From here on, intercepted() returns the sentinel instead of wrapping again.
        this.intercepted = ContinuationSentinel
    }
}
