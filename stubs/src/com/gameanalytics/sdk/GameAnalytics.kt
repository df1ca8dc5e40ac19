// Stand-in for the GameAnalytics SDK: settings are kept, nothing is sent.
package com.gameanalytics.sdk

import android.app.Activity
import android.util.Log

object GameAnalytics {
    private var autoDetectAppVersion = false
    private var infoLog = false
    private var verboseLog = false

    @JvmStatic
    fun configureAutoDetectAppVersion(enabled: Boolean) {
        autoDetectAppVersion = enabled
    }

    @JvmStatic
    fun setEnabledInfoLog(enabled: Boolean) {
        infoLog = enabled
    }

    @JvmStatic
    fun setEnabledVerboseLog(enabled: Boolean) {
        verboseLog = enabled
    }

    /**
     * Only logs; the real SDK starts a session and sends events here.
     */
    @JvmStatic
    fun initialize(activity: Activity, gameKey: String, secretKey: String) {
        Log.i("GameAnalytics", "GameAnalytics stand-in initialized: nothing is sent")
    }
}
