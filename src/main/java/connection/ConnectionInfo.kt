package connection

import android.util.Base64
import event.EventBusModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import prefs.AppPreferences
import java.util.concurrent.TimeUnit

/**
 * The TV's remote-control WebSocket channel. Opening it starts the pairing: the TV answers
 * `ms.channel.connect` with a token once the user accepts (the token is stored and sent on later
 * connections), `ms.channel.unauthorized` when denied and `ms.channel.timeOut` when nobody answers.
 * Each outcome and the app-list and icon replies are posted on the event bus.
 */
class ConnectionInfo(val host: String, val port: Int, val name: String) {
    val socket: WebSocket
    val client: WebSocket? get() = socket

    init {
        val appName = Base64.encodeToString(name.toByteArray(), Base64.NO_WRAP)
        val token = AppPreferences.getInstance().getString("samsung_device_token")
        val url = "ws://$host:$port/api/v2/channels/samsung.remote.control?name=$appName" +
            if (token.isNotEmpty()) "&token=$token" else ""
        socket = http.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    /** Sends a remote key; [type] is "Click", "Press" or "Release". */
    fun sendKey(key: String, type: String) {
        send(remoteCommand(type, key, "SendRemoteKey"))
    }

    fun sendKeyEvent(key: String, type: String) = sendKey(key, type)

    fun send(key: String, type: String) = sendKey(key, type)

    fun click(key: String, type: String) = sendKey(key, type)

    /** Types [text] into the TV's focused text field. */
    fun sendText(text: String) {
        val data = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
        send(remoteCommand(data, "base64", "SendInputString"))
    }

    /** Opens an app on the TV; [type] is "DEEP_LINK" or "NATIVE_LAUNCH". */
    fun launchApp(appId: String, type: String) {
        val data = JSONObject().put("appId", appId).put("action_type", type)
        send(JSONObject().put("method", "ms.channel.emit")
            .put("params", JSONObject().put("event", "ed.apps.launch").put("to", "host").put("data", data)).toString())
    }

    fun send(json: String): Boolean = socket.send(json)

    private fun remoteCommand(cmd: String, data: String, type: String) = JSONObject()
        .put("method", "ms.remote.control")
        .put("params", JSONObject().put("Cmd", cmd).put("DataOfCmd", data).put("Option", "false").put("TypeOfRemote", type))
        .toString()

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = try {
                JSONObject(text)
            } catch (e: Exception) {
                return
            }
            when (message.optString("event")) {
                "ms.channel.connect" -> {
                    message.optJSONObject("data")?.optString("token")?.takeIf { it.isNotEmpty() }?.let {
                        AppPreferences.getInstance().putString("samsung_device_token", it)
                    }
                    post("DEVICE_CONNECT_SUCCESS")
                }
                "ms.channel.unauthorized" -> post("DEVICE_CONNECT_DENY")
                "ms.channel.timeOut" -> post("DEVICE_CONNECT_TIMEOUT")
                "ed.installedApp.get" -> post("GET_APP_LIST_SUCCESS", text)
                "ed.apps.icon" -> post("GET_APP_ICON_SUCCESS", text)
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            dropFromHolder()
            post("DEVICE_CONNECT_FAILURE")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            dropFromHolder()
            webSocket.close(code, null)
        }

        /** A closed channel can't be used again: the next connect to this TV opens a new one. */
        private fun dropFromHolder() {
            if (ConnectionHolder.current === this@ConnectionInfo) ConnectionHolder.current = null
        }

        private fun post(type: String, data: Any? = null) {
            EventBus.getDefault().post(EventBusModel(type, data))
        }
    }

    companion object {
        private val http = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build()
    }
}
