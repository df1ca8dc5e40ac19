// Stand-in for Crashlytics' task that writes a breadcrumb to the crash log: there is no crash log here.
package crash

class BreadcrumbTask(controller: BreadcrumbReceiver.Controller, elapsed: Long, message: String) : Runnable {
    override fun run() {}
}
