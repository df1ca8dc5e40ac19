package adcallback

import listener.AdShowListener

/** The back-press "enter" ad: the screen finishes at once, so nothing waits on the ad. */
class AdDismissCallback(val kind: Int) : AdShowListener {
    override fun onAdShown() {}

    override fun onAdClosed() {}

    override fun onAdFailed(errorCode: String) {}
}
