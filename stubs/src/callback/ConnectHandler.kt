// Stand-in for AndroidAsync's ConnectCallback.
package callback

import async.SecureSocket

interface ConnectHandler {
    fun onConnectCompleted(e: Exception?, socket: SecureSocket?)
}
