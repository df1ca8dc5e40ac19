/*
 * Reports how showing an ad ended: shown, closed, or failed with an error code.
 */
package listener

interface AdShowListener {
    fun onAdShown()

    fun onAdClosed()

    fun onAdFailed(errorCode: String)
}
