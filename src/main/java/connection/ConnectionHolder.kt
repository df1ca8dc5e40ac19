package connection

/** The connection to the TV in use, shared by the screens. */
object ConnectionHolder {
    var current: ConnectionInfo? = null

    var connection: ConnectionInfo?
        get() = current
        set(value) {
            current = value
        }
}
