// Stand-in for AndroidAsync's AsyncSSLSocket.
package async

interface SecureSocket
