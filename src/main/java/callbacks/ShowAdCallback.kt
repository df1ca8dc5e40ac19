package callbacks

import listener.AdShowListener

/** The search dialog's "enter" ad: the dialog has already moved on, so the ad's outcome changes nothing. */
class ShowAdCallback : AdShowListener {
    override fun onAdShown() {}

    override fun onAdClosed() {}

    override fun onAdFailed(errorCode: String) {}
}
