// Stand-in for the Google Mobile Ads SDK's flag table (obfuscated P7_2): the flags are bare keys, and a() loads nothing.
package com.google.android.gms.internal.ads

import android.content.Context

object P7_2 {
    @JvmField
    val I8 = Any()

    @JvmField
    val J8 = Any()

    @JvmField
    val T9 = Any()

    @JvmField
    val ka = Any()

    @JvmStatic
    fun a(context: Context) {
    }
}
