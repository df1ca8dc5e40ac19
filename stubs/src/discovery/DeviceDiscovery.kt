// Stand-in for a TV discovery SDK's search: declarations only.
package discovery

abstract class DeviceDiscovery {
    abstract val devices: MutableList<Any?>
    abstract val sessions: MutableList<Any?>
    abstract val pendingSessions: MutableList<DeviceSession>
    abstract var pendingClear: Boolean
    abstract var startCount: Int
    abstract var stopCount: Int
    abstract val connection: Any?
    abstract val deviceRemovedListener: DeviceRemovedListener?
    abstract val startListener: DiscoveryStartListener?
    abstract val stopListener: DiscoveryStopListener?

    abstract fun hasActiveSessions(): Boolean
}
