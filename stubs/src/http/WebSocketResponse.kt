// Stand-in for OkHttp's websocket upgrade internals under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package http

import connection.Streams
import java.io.IOException
import paths.ValueWithPath

abstract class Response {
    abstract val headers: Headers
    abstract val exchange: Exchange?
}

abstract class Headers {
    abstract fun size(): Int

    abstract fun name(index: Int): String

    abstract fun value(index: Int): String
}

abstract class Exchange {
    abstract fun newStreams(): Streams

    abstract fun release(requestDone: Boolean, responseDone: Boolean, e: IOException?)
}

abstract class RequestTarget {
    abstract fun toPathString(): String
}

interface ValueUpdater {
    fun updateValue(attribution: String, mergeResult: ValueWithPath): ValueWithPath
}
