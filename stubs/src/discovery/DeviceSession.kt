// Stand-in for a TV discovery SDK's search session.
package discovery

abstract class DeviceSession {
    abstract val devices: MutableList<Any?>
    abstract val keepAlive: Boolean
}
