package com.bumptech.glide

import android.util.Log

object DebugLog {
    @JvmStatic
    fun log(msg: String) {
        Log.d("RemoteApp", msg)
    }
}
