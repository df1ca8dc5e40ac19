// Stand-in for Crashlytics' AnalyticsEventReceiver (analytics events turned into breadcrumbs).
package analytics

import android.os.Bundle

interface AnalyticsEventListener {
    fun onLogEvent(name: String?, bundle: Bundle)
}
