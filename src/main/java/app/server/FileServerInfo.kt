package app.server

import android.webkit.MimeTypeMap

/** The local file server's fixed port, and the MIME type the server answers for a file. */
object FileServerInfo {
    const val serverPort = 8192

    @JvmStatic
    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('/').substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
}
