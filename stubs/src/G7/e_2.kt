// Shrunk names for Jetty's ServletContextHandler: A = setContextPath, C = addServlet.
package G7

import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder

class e_2(options: Int) : ServletContextHandler(options) {
    fun A(path: String) = setContextPath(path)

    fun C(holder: ServletHolder, pathSpec: String) = addServlet(holder, pathSpec)
}
