// Stand-in for the com.free.tools.audience ads SDK's native-ad callback.
package com.free.tools.audience.callback

interface OnAdsCallback {
    fun onAdFailed(error: String) {}
}
