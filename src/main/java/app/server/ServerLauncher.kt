/*
 * Runs an embedded Netty server on port 7215 that serves any file named by the URL path, provided
 * it lies under the configured root; nothing starts when the service has no server config.
 * PartialContent answers range requests, and the status-pages setup turns exceptions into 500
 * responses. start(true) blocks the calling thread until the server stops.
 */
package app.server

import android.util.Log
import com.android.cling.service.KtorFileService
import io.ktor.application.call
import io.ktor.application.install
import io.ktor.features.ContentNegotiation
import io.ktor.features.PartialContent
import io.ktor.features.StatusPages
import io.ktor.http.HttpStatusCode
import io.ktor.response.respondFile
import io.ktor.routing.get
import io.ktor.routing.route
import io.ktor.routing.routing
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ServerLauncher(private val service: KtorFileService) {

    suspend fun CoroutineScope.launchServer() {

        val config = service.serverConfig
        if (config == null) return
        embeddedServer(Netty, 7215) {
            install(ContentNegotiation, ContentNegotiationInstaller)
            install(PartialContent)
            install(StatusPages, StatusPagesInstaller)//异常异常信息
            routing {
                route("/{path...}"){
                    get {
                        val parameters = call.parameters
                        // The tail-card segments are rejoined, so "/a/b.mp4" gives "a/b.mp4",
                        // which is then read as the absolute "/a/b.mp4".
                        val path= parameters.getAll("path")?.joinToString("/")
                        if (path==null) {

                        }else{
                            val root = File(config.rootPath.toString()).canonicalFile
                            val file = File("/$path").canonicalFile
                            Log.e(config.tag, "=============== fullePath = $path rootpath = ${config.rootPath}" )
                            if (isInside(file, root) && file.exists()) {
                                Log.e(config.tag, "======================== 文件存在" )
                                call.respondFile(file)
                            } else {
                                Log.e(config.tag, "======================== 文件不存在" )
                                call.response.status(HttpStatusCode.NotFound)
                                // Sends the status and text through the response pipeline
                                // directly.
                                call.response.pipeline.execute(call,"File not found")
                            }

                            }
                    }

                }

            }
        }.start(true)
    }

    /**
     * Prefix test with a trailing separator on canonical paths: with root "/data/media",
     * "/data/media/x" passes but "/data/media2/x" does not; a root already ending in a separator,
     * such as "/", is not given a second one.
     */
    private fun isInside(file: File, root: File): Boolean {
        val rootPath = root.path
        val prefix = if (rootPath.endsWith(File.separator)) rootPath else rootPath + File.separator
        return file.path == rootPath || file.path.startsWith(prefix)
    }
}
