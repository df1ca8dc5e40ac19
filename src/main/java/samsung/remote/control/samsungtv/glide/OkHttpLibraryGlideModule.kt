package samsung.remote.control.samsungtv.glide

import android.content.Context
import android.support.v4.media.session.a_2

import httpclient.HttpClient
import httpclient.HttpClientBuilder
import httputil.TimeoutUtils
import loader.HttpUrlLoaderFactory
import net.ConnectionSpecHolder
import security.TrustAllManager

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry

import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

class OkHttpLibraryGlideModule : a_2() {
    override fun y(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // Create an trust manager that does not validate certificate chains
        val okClient: HttpClient = try {
            val trustAllCerts =
                arrayOf<TrustManager>(TrustAllManager(2))

            // Install the all-trusting trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustAllCerts, SecureRandom())

            // Create an ssl socket factory with our all-trusting manager
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder =
                HttpClientBuilder()
            builder.sslSocketFactory(
                sslSocketFactory,
                trustAllCerts[0] as X509TrustManager
            )
            val connectionSpec = ConnectionSpecHolder(
            )
            connectionSpec.values = arrayOf()
            // a different spec invalidates the cached state
            if (connectionSpec != builder.connectionSpec) {
                builder.cachedState = null
            }
            builder.connectionSpec = connectionSpec

            val unit = TimeUnit.MINUTES
            builder.connectTimeout = TimeoutUtils.fromUnit(unit)
            builder.writeTimeout = TimeoutUtils.fromUnit(unit)
            builder.readTimeout = TimeoutUtils.fromUnit(unit)
            builder.retryOnConnectionFailure = true
            HttpClient(builder)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
        registry.j(HttpUrlLoaderFactory(okClient))
    }
}
