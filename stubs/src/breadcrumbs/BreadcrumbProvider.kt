// Stand-in for Crashlytics' BreadcrumbSource (registers the analytics breadcrumb handler).
package breadcrumbs

import crash.BreadcrumbReceiver

interface BreadcrumbProvider {
    fun setAnalyticsReceiver(breadcrumbReceiver: BreadcrumbReceiver?)
}
