// Shrunk names for the servlet API's HttpServlet: GET reaches doGet(c_2, d_2) with the request as B7.s_2.
package y6

import B7.s_2
import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse

typealias c_2 = HttpServletRequest

abstract class b_2 : HttpServlet() {
    protected open fun doGet(request: c_2, response: d_2) = super.doGet(request, response)

    override fun doGet(request: HttpServletRequest, response: HttpServletResponse) = doGet(s_2(request), d_2(response))
}
