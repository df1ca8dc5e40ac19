package app.config

/** What the Ktor file server serves: files under [rootPath]; [tag] names its log lines. */
class ServerConfig {
    var rootPath: String? = null
    var warName: String? = null
    var tag = "KtorFileServer"
}
