// Stand-in for Play services' internal connection callbacks interface zabz.
package com.google.android.gms.common.api.internal

import android.os.Bundle
import com.google.android.gms.common.ConnectionResult

interface zabz {
    fun zaa(result: ConnectionResult)

    fun zab(bundle: Bundle?)

    fun zac(p0: Int, p1: Boolean)
}
