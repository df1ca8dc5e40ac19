// Stand-in for a TV discovery SDK's device.
package discovery

abstract class Device {
    abstract val retained: Boolean

    abstract fun isSame(other: Device): Boolean
}
