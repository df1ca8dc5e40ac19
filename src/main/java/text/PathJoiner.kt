package text

/** Outlined string concatenation. */
object PathJoiner {
    @JvmStatic
    fun join(a: String?, b: String?, c: String?): String = a + b + c
}
