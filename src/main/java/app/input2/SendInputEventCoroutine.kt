/*
 * Suspending wrapper that passes a URI and a nullable input event to the controller's service.
 */
package app.input2

import android.net.Uri
import android.view.InputEvent

suspend fun TvController.sendInputEvent(uri: Uri, ev: InputEvent?) {
    service.sendInputEvent(uri, ev)
}
