package app.common

import kotlinx.coroutines.Deferred

/** The pending result of a request. */
class ResultWrapper(val deferred: Deferred<Any?>) {
    companion object {
        @JvmStatic
        fun fromDeferred(deferred: Deferred<Any?>) = ResultWrapper(deferred)
    }
}
