// Stand-in for OkHttp's RealWebSocket under invented names (merged into app.core.adapters.MultiAdapter): declarations only; WebSocketExtensions is OkHttp's own WebSocketExtensions.
package websocket

import connection.Streams
import http.Exchange
import http.Response
import java.util.ArrayDeque
import okhttp3.internal.ws.WebSocketExtensions

abstract class SocketChannel {
    abstract var extensions: WebSocketExtensions?
    abstract val pending: ArrayDeque<Any>
    abstract val listener: Any?

    abstract fun attachExchange(response: Response, exchange: Exchange?)

    abstract fun fail(e: Exception)

    abstract fun close(code: Int, reason: String?): Boolean

    abstract fun start(name: String, streams: Streams)

    abstract fun loopReader()
}
