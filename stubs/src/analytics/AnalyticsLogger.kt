// Stand-in for Crashlytics' AnalyticsEventLogger (declaration only).
package analytics

import android.os.Bundle

interface AnalyticsLogger {
    fun logEvent(bundle: Bundle?)
}
