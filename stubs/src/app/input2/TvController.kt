// Stand-in for the shrunk wrapper of androidx.privacysandbox's MeasurementManager that the app/input2 shims extend: declarations only.
package app.input2

import android.net.Uri
import android.view.InputEvent

class TvController(val service: Service) {
    interface Service {
        suspend fun load(): Any?

        suspend fun sendInputEvent(uri: Uri, ev: InputEvent?)

        suspend fun sendUri(uri: Uri)
    }
}
