/*
 * Told when an ad load starts, loads with a fromCache flag, or fails.
 */
package listener

import ads.AdController

interface LoadListener {
    fun onLoadStart()

    fun onLoaded(ad: AdController, fromCache: Boolean)

    fun onLoadFailed(code: String)
}
