/*
 * Serves files from shared external storage over HTTP GET, mapping the request path to an absolute
 * file and streaming it either whole as a download or as one byte range. The path is canonicalized
 * and checked against the storage root before any header is written, and any exception during
 * handling becomes a 403 carrying its message.
 */
package app.server

import android.os.Environment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URLEncoder
import javax.servlet.http.HttpServlet
import javax.servlet.http.HttpServletRequest
import javax.servlet.http.HttpServletResponse
import org.eclipse.jetty.util.StringUtil

class FileServlet : HttpServlet() {
    @Throws(IOException::class)
    public override fun doGet(request: HttpServletRequest, response: HttpServletResponse) {
        try {
            val path = request.pathInfo.substring(1)
            // Canonicalizing resolves "." and ".." segments, so the root check below compares the
            // real location, not the spelling.
            val file = File("/$path").canonicalFile
            // Only files in the shared storage that the picker lists are served.
            val root = Environment.getExternalStorageDirectory().canonicalPath + File.separator

            // The root ends with a separator, so a sibling directory whose name merely starts with
            // the root's name does not match.
            if (!file.exists() || !file.isFile || !file.path.startsWith(root)) {
                response.setStatus(404)
                return
            }
            val range = request.getHeader("Range")?.let { StringUtil.nonNull(it) }
            if (range == null) {
                response.setContentType(FileServerInfo.getMimeType(path))
                val size = file.length()
                response.setContentLengthLong(size)

                var filename = file.getName()
                filename = URLEncoder.encode(filename, "UTF-8")
                // URLEncoder turns spaces into "+", which the filename* form reads as a literal
                // plus, so they become "%20".
                filename = filename.replace("+", "%20") //处理空格

                response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''$filename")

                FileInputStream(file).use { `is` ->
                    response.outputStream.use { os ->
                        val bytes = ByteArray(64000)

                        var nRead: Int
                        while (`is`.read(bytes).also { nRead = it } != -1) {
                            os.write(bytes, 0, nRead)
                        }
                    }
                }
            } else {
                // Parses one "bytes=start-end" range: for "bytes=100-199" start is 100, end 199,
                // so length is 100. A header without "-" or with a non-numeric start throws and
                // ends as 403.
                val start = range.substring(range.indexOf('=') + 1, range.indexOf('-')).toLong()
                // An open range such as "bytes=100-" runs to the last byte, file.length() - 1.
                val end = if (range.indexOf('-') < range.length - 1)
                    java.lang.Long.parseLong(range.substring(range.indexOf('-') + 1))
                else
                    file.length() - 1
                var length = end - start + 1//需要返回给浏览器的字节数

                response.setContentType(FileServerInfo.getMimeType(path))
                response.setStatus(206)
                response.addHeader("Content-Range", "bytes $start-$end/" + file.length())

                // 写入需要返回给浏览器的字节数
                response.setContentLengthLong(length)

                // 从目标文件流起始位置偏移量字节,将需要返回浏览器的剩余字节写入响应流中
                RandomAccessFile(file, "r").use { raf ->
                    raf.seek(start) // 定位到文件开始位置

                    response.outputStream.use { os ->
                        val bytes = ByteArray(64000)

                        // 从RandomAccessFile流中读取length字节的数据写入响应流中
                        var nRead: Int
                        // Each pass writes at most the bytes still owed, so the last buffer is cut
                        // short and output stops at the declared Content-Length.
                        while ((raf.read(bytes).also { nRead = it }) != -1 && length > 0) {
                            val count = minOf(nRead.toLong(), length).toInt()
                            os.write(bytes, 0, count)
                            length -= count
                        }
                    }
                }

            }
        } catch (t: Exception) {
            response.sendError(403, t.message)
        }
    }
}
