// Stand-in for the Google Mobile Ads flag store (obfuscated u3.r_2): declarations only.
package u3

class FlagReader {
    fun a(flag: Any?): Any? = false
}

class FlagHolder {
    @JvmField
    val c = FlagReader()
}

object r_2 {
    @JvmField
    val d = FlagHolder()
}
