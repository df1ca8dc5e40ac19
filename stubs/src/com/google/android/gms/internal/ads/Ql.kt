// Stand-in for the Google Mobile Ads SDK's shaded Guava Splitter (Ql) and CharMatcher.is (nw).
package com.google.android.gms.internal.ads

class Ql private constructor(private val separator: nw) {
    fun S(text: CharSequence): List<String> = text.split(separator.c)

    companion object {
        @JvmStatic
        fun N(separator: nw): Ql = Ql(separator)
    }
}

class nw(val c: Char)
