// Stand-in for Ktor netty's HTTP/2 response push (SwitchRunnable kind 18): declarations only.
package io.ktor.server.netty.http2

import io.ktor.response.ResponsePushBuilder

class NettyHttp2ApplicationResponse {
    companion object {
        @JvmStatic
        fun a(response: NettyHttp2ApplicationResponse?, builder: ResponsePushBuilder?) {
        }
    }
}
