// Stand-in for Play Billing's shaded protobuf ByteString (size i(), byteAt c()): declaration only.
package com.google.android.gms.internal.play_billing

abstract class t_2 {
    abstract fun i(): Int

    abstract fun c(index: Int): Byte
}
