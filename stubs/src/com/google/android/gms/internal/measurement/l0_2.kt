// Stand-in for the measurement SDK's task that registers an event listener with the service (obfuscated l0_2): there is no service.
package com.google.android.gms.internal.measurement

class l0_2(sdk: g0_2, listener: f0_2, kind: Int) : Runnable {
    override fun run() {}
}
