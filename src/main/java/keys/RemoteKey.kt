package keys

/** Key names of the TV's remote-control channel. */
object RemoteKey {
    const val KEY_0 = "KEY_0"
}
