/*
 * Suspending wrapper that hands a URI to the controller's service.
 */
package app.input2

import android.net.Uri

suspend fun TvController.sendUri(uri: Uri) {
    service.sendUri(uri)
}
