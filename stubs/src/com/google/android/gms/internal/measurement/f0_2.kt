// Stand-in for the measurement SDK's binder wrapper around an OnEventListener (obfuscated f0_2).
package com.google.android.gms.internal.measurement

import events.MeasurementEventListener

class f0_2(val listener: MeasurementEventListener)
