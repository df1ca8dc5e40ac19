// Shrunk name for Jetty's ServletHolder.
package G7

import javax.servlet.Servlet
import org.eclipse.jetty.servlet.ServletHolder

class j(servlet: Servlet) : ServletHolder(servlet)
