package com.google.android.gms.internal.play_billing

import analytics.AnalyticsHelper

object B_2 {
    /** Logs an analytics event by name. */
    @JvmStatic
    fun q(name: String) {
        AnalyticsHelper.logEvent(name)
    }
}
