package app.util

import android.webkit.MimeTypeMap

/** The local file server's fixed port, and the MIME type the server answers for a file. */
object AppVersionInfo {
    const val serverPort = 8192

    @JvmStatic
    fun getMimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('/').substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
}
