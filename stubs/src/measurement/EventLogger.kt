// Stand-in for the measurement SDK's event-logging entry point (logEvent with an app id).
package measurement

import android.os.Bundle

interface EventLogger {
    fun logEvent(appId: String?, name: String?, bundle: Bundle?)
}
