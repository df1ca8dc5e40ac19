// Stand-in for the measurement SDK's worker task that logs an event: there is no measurement service here.
package signals

import android.os.Bundle

class DeferredTask(
    logger: Any?,
    appId: String?,
    name: String?,
    bundle: Bundle?,
    kind: Int,
    flag: Boolean
) : Runnable {
    override fun run() {}
}
