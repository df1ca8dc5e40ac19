package com.bumptech.glide

import android.content.res.Resources
import android.util.Log

object e_2 {
    /** Debug log of the billing and paywall screens. */
    @JvmStatic
    fun j(msg: String) {
        Log.d("RemoteApp", msg)
    }

    /** dp to px. */
    @JvmStatic
    fun e(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun e(dp: Int): Int = e(dp.toFloat())
}
