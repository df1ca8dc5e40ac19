/*
 * Replaces Glide's default URL loader with an OkHttp-backed one, so every GlideUrl fetched as an
 * InputStream goes through a client built here. The client uses the platform's default trust
 * managers, one-minute connect, write and read timeouts, and retry on connection failure.
 */
package samsung.remote.control.samsungtv.glide

import android.content.Context

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.LibraryGlideModule

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry

import java.io.InputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class OkHttpLibraryGlideModule : LibraryGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // The platform's trust manager, which validates certificate chains against the system's CAs
        val okClient: OkHttpClient = try {
            // Passing a null KeyStore makes the factory use the system's default trusted
            // certificates.
            val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers

            // Install the platform's trust manager
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            // Create an ssl socket factory with that manager
            val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory
            val builder =
                OkHttpClient.Builder()
            // OkHttp needs the trust manager that backs the socket factory, so the first default
            // manager is cast to X509TrustManager.
            builder.sslSocketFactory(
                sslSocketFactory,
                trustManagers[0] as X509TrustManager
            )
            builder.connectionSpecs(listOf())

            // Each timeout is one minute, giving large images on slow links time to load before a
            // request fails.
            val unit = TimeUnit.MINUTES
            builder.connectTimeout(1, unit)
            builder.writeTimeout(1, unit)
            builder.readTimeout(1, unit)
            builder.retryOnConnectionFailure(true)
            builder.build()
        } catch (e: Exception) {
            // Any setup failure becomes a RuntimeException, so registration stops instead of
            // falling back to Glide's default loader.
            throw RuntimeException(e)
        }
        // replace, not append, removes the existing GlideUrl loaders, so this client handles all
        // such loads.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okClient))
    }
}
