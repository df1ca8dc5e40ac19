// Stand-in for the Remote Config settings builder and settings (obfuscated): a is the fetch interval in seconds.
package com.google.android.gms.internal.ads

class T_2() {
    @JvmField
    var a: Long = 0L

    constructor(builder: T_2) : this() {
        a = builder.a
    }
}
