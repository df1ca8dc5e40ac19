// Stand-in for AndroidAsync's GZIPInputFilter pieces (obfuscated b6): declarations only.
package b6

import java.nio.ByteOrder
import java.util.zip.CRC32

class d_2 {
    @JvmField
    var c = false

    @JvmField
    var r: Any? = null

    @JvmField
    var i: Any? = null
}

class e_2 {
    @JvmField
    val D = CRC32()

    companion object {
        /** peekShort */
        @JvmStatic
        fun m(bytes: ByteArray, order: ByteOrder): Short = java.nio.ByteBuffer.wrap(bytes).order(order).short
    }
}
