// Stand-in for OkHttp's OkHttpClient and its Builder under invented names, as the Glide module builds them: declarations only.
package httpclient

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import net.ConnectionSpecHolder

class HttpClient(val builder: HttpClientBuilder)

class HttpClientBuilder {
    var connectionSpec: ConnectionSpecHolder? = null
    var cachedState: Any? = null
    var connectTimeout = 0
    var writeTimeout = 0
    var readTimeout = 0
    var retryOnConnectionFailure = false

    fun sslSocketFactory(factory: SSLSocketFactory, trustManager: X509TrustManager): HttpClientBuilder = this
}
