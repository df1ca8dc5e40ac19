// Stand-in for the Google Mobile Ads SDK's future callback (zzgfe): onSuccess = l, onFailure = n.
package com.google.android.gms.internal.ads

interface Ey {
    fun l(o: Any?)

    fun n(e: Throwable)
}
