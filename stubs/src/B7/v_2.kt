// Shrunk names for Jetty's Server as the file service calls it: u = setHandler, C = its thread pool (join waits for the server).
package B7

import org.eclipse.jetty.server.Handler
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.util.thread.ThreadPool

class v_2(port: Int) : Server(port) {
    fun u(handler: Handler) = setHandler(handler)

    val C: ThreadPool get() = threadPool
}
