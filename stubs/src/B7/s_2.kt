// Shrunk names for Jetty's Request as the file servlet reads it: r = the path info, f.i.e(name)?.b = a header's value.
package B7

import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletRequestWrapper

class s_2(request: HttpServletRequest) : HttpServletRequestWrapper(request) {
    val r: String get() = pathInfo ?: ""
    val f: s_2 get() = this
    val i: s_2 get() = this

    fun e(name: String): Field? = getHeader(name)?.let { Field(it) }

    class Field(@JvmField val b: String)
}
