// Shrunk names for the servlet API's HttpServletResponse as the file servlet calls it.
package y6

import java.io.OutputStream
import javax.servlet.http.HttpServletResponse
import javax.servlet.http.HttpServletResponseWrapper

class d_2(response: HttpServletResponse) : HttpServletResponseWrapper(response) {
    fun j(status: Int) = setStatus(status)
    fun g(length: Long) = setContentLengthLong(length)
    fun h(name: String, value: String) = setHeader(name, value)
    fun c(name: String, value: String) = addHeader(name, value)
    fun b(): OutputStream = outputStream
    fun a(status: Int, message: String?) = sendError(status, message)
}
