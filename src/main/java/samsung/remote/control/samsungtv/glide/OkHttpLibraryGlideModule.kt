package samsung.remote.control.samsungtv.glide

import android.content.Context

import com.bumptech.glide.module.LibraryGlideModule
import httpclient.HttpClient
import httpclient.HttpClientBuilder
import httputil.TimeoutUtils
import loader.HttpUrlLoaderFactory
import net.ConnectionSpecHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry

import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class OkHttpLibraryGlideModule : LibraryGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // The platform's trust manager, which validates certificate chains against the system's CAs
        val okClient: HttpClient = try {
            val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers

            // Install the platform's trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            // Create an ssl socket factory with that manager
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder =
                HttpClientBuilder()
            builder.sslSocketFactory(
                sslSocketFactory,
                trustManagers[0] as X509TrustManager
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
