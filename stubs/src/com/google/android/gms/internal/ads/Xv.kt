// Stand-in for a Google Mobile Ads SDK overlay event (obfuscated Xv): a code and a token.
package com.google.android.gms.internal.ads

abstract class Xv {
    abstract val a: Int
    abstract val b: String?
}
