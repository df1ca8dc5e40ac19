// Stand-in for the Google Mobile Ads SDK's full-screen ad callback.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(error: AdError) {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdClicked() {}
}
