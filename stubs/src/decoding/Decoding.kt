// Stand-in for Glide's animated-image decoding and OkHttp's websocket callback under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package decoding

import android.graphics.drawable.AnimatedImageDrawable
import connection.Call
import http.Response
import java.io.IOException

class AnimatedResource(val drawable: AnimatedImageDrawable, val kind: Int)

abstract class ResourceBuffer {
    abstract var position: Int
    abstract val data: ByteArray
}

interface SocketListener {
    fun onWebSocketResponse(call: Call, response: Response)

    fun onCallFailure(call: Call, e: IOException)

    fun cancelPendingLoad()
}
