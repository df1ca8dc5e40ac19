// Stand-in for a Google Mobile Ads flag (obfuscated m8_2): declaration only.
package com.google.android.gms.internal.ads

class m8_2 {
    fun q(): Any? = false

    companion object {
        @JvmField
        val j = m8_2()
    }
}
