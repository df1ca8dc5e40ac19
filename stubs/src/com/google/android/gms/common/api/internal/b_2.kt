// Stand-in for Play services' composite API client (obfuscated b_2): declarations only, d() re-evaluates nothing.
package com.google.android.gms.common.api.internal

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult
import java.util.concurrent.locks.Lock

abstract class b_2 {
    abstract val H: Lock
    abstract var D: Bundle?
    abstract var E: ConnectionResult?
    abstract var F: ConnectionResult?
    abstract var G: Boolean
    abstract val r: ConnectionCallbacks
    abstract val e: zabz

    companion object {
        @JvmStatic
        fun d(client: b_2) {
        }
    }
}
