// Stand-in for the Tenjin attribution SDK: events only go to logcat.
package com.tenjin.android

import android.content.Context
import android.util.Log

class TenjinSDK private constructor() {
    fun eventWithName(name: String) {
        Log.d("TenjinSDK", "event $name")
    }

    companion object {
        private val instance by lazy { TenjinSDK() }

        @JvmStatic
        fun getInstance(context: Context, apiKey: String): TenjinSDK = instance
    }
}
