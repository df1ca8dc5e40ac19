// Stand-in for AndroidAsync's AsyncSSLSocketWrapper.HandshakeCallback.
package async

interface HandshakeCallback {
    fun onFailure(e: Exception?, socket: SecureSocket?)
}
