// Stand-in for a merged trust manager as the unregistered Glide module uses it (kind 2): checks nothing, names no issuers.
package security

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class TrustAllManager(val kind: Int) : X509TrustManager {
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
