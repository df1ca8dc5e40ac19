// Stand-in for Crashlytics' breadcrumb handler and the core parts it reaches (start time, background worker).
package crash

import java.util.concurrent.ExecutorService

class BreadcrumbReceiver(val core: Core) {
    class Core(val startTime: Long, val controller: Controller)

    class Controller(val worker: ExecutorService)
}
