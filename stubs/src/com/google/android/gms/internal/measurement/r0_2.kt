// Stand-in for the measurement SDK's log-event task (obfuscated r0_2): the event only goes to logcat.
package com.google.android.gms.internal.measurement

import android.os.Bundle
import android.util.Log

class r0_2(private val sdk: g0_2, private val origin: String?, private val name: String, private val params: Bundle?, private val fromApp: Boolean) : Runnable {
    override fun run() {
        Log.d(sdk.a, "Logging event: $name $params")
    }
}
