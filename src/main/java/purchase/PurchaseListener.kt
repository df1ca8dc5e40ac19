package purchase

import listener.AdShowListener

/** Ad-show callbacks under the names the purchase screen's listener uses. */
interface PurchaseListener : AdShowListener {
    fun onReady()

    fun onDismiss()

    fun onErrorCode(errorCode: String)

    override fun onAdShown() = onReady()

    override fun onAdClosed() = onDismiss()

    override fun onAdFailed(errorCode: String) = onErrorCode(errorCode)
}
