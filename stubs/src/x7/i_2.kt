// Shrunk name for Jetty's StringUtil as the file servlet calls it on a header value: c = nonNull.
package x7

import org.eclipse.jetty.util.StringUtil

object i_2 {
    @JvmStatic
    fun c(value: String?): String = StringUtil.nonNull(value)
}
