// Stand-in for GMS measurement internals (obfuscated a4: network callback Q_2/x1_2, consent status v0_2/x0_2): declarations only.
package a4

interface Q_2 {
    fun m(value1: String?, value2: Int, value3: Throwable?, value4: ByteArray?, value5: Map<*, *>?)
}

class x1_2 {
    fun t(value1: String?, value2: Int, value3: Throwable?, value4: ByteArray?, value5: Map<*, *>?) {
    }
}

enum class x0_2 { UNINITIALIZED, POLICY, DENIED, GRANTED }

object v0_2 {
    @JvmStatic
    fun e(c: Char): x0_2 = x0_2.UNINITIALIZED
}
