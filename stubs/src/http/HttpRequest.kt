// Stand-in for AndroidAsync's AsyncHttpRequest.
package http

import android.net.Uri

class HttpRequest(val method: String, val uri: Uri) {
    var body: Any? = null
}
