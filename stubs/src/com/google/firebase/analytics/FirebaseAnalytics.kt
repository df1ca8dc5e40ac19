// Stand-in for Firebase Analytics: events are handed to the measurement stand-in, which only logs them.
package com.google.firebase.analytics

import android.content.Context
import com.google.android.gms.internal.measurement.g0_2

class FirebaseAnalytics private constructor() {
    @JvmField
    val a = g0_2()

    companion object {
        private val instance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
