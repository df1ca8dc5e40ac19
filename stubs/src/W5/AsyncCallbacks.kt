// Stand-in for AndroidAsync internals (obfuscated W5: CompletedCallback y_2 and the objects it reports to): declarations only.
package W5

interface y_2 {
    fun c(exception: Exception?)
}

interface Cancellable {
    fun i(): Boolean
}

class h_2(@JvmField val L: Cancellable) {
    @JvmField
    var J = false

    @JvmField
    var K: Exception? = null

    @JvmField
    var O: y_2? = null
}

class v_2 {
    fun j(exception: Exception?) {
    }
}

abstract class q_2 {
    abstract fun d(value: Any?)

    abstract fun close()
}

abstract class B_2 {
    /** readByteArray */
    abstract fun a(length: Int, callback: Any?)
}
