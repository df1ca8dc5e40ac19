package app.server

import android.os.Environment
import app.util.AppVersionInfo
import B7.s_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.URLEncoder
import x7.i_2
import y6.b_2
import y6.c_2
import y6.d_2

class FileServlet : b_2() {
    @Throws(IOException::class)
    public override fun doGet(request: c_2, response: d_2) {
        try {
            val path = (request as s_2).r.substring(1)
            val file = File("/$path").canonicalFile
            // Only files in the shared storage that the picker lists are served.
            val root = Environment.getExternalStorageDirectory().canonicalPath + File.separator

            if (!file.exists() || !file.isFile || !file.path.startsWith(root)) {
                response.j(404)
                return
            }
            val range = request.f.i.e("Range")?.let { i_2.c(it.b) }
            if (range == null) {
                response.setContentType( AppVersionInfo.getMimeType(path))
                val size = file.length()
                response.g(size)

                var filename = file.getName()
                filename = URLEncoder.encode(filename, "UTF-8")
                filename = filename.replace("+", "%20") //处理空格

                response.h("Content-Disposition", "attachment; filename*=UTF-8''$filename")

                FileInputStream(file).use { `is` ->
                    response.b().use { os ->
                        val bytes = ByteArray(64000)

                        var nRead: Int
                        while (`is`.read(bytes).also { nRead = it } != -1) {
                            os.write(bytes, 0, nRead)
                        }
                    }
                }
            } else {
                val start = range.substring(range.indexOf('=') + 1, range.indexOf('-')).toLong()
                val end = if (range.indexOf('-') < range.length - 1)
                    java.lang.Long.parseLong(range.substring(range.indexOf('-') + 1))
                else
                    file.length() - 1
                var length = end - start + 1//需要返回给浏览器的字节数

                response.setContentType(AppVersionInfo.getMimeType(path))
                response.j(206)
                response.c("Content-Range", "bytes $start-$end/" + file.length())

                // 写入需要返回给浏览器的字节数
                response.g(length)

                // 从目标文件流起始位置偏移量字节,将需要返回浏览器的剩余字节写入响应流中
                RandomAccessFile(file, "r").use { raf ->
                    raf.seek(start) // 定位到文件开始位置

                    response.b().use { os ->
                        val bytes = ByteArray(64000)

                        // 从RandomAccessFile流中读取length字节的数据写入响应流中
                        var nRead: Int
                        while ((raf.read(bytes).also { nRead = it }) != -1 && length > 0) {
                            val count = minOf(nRead.toLong(), length).toInt()
                            os.write(bytes, 0, count)
                            length -= count
                        }
                    }
                }

            }
        } catch (t: Exception) {
            response.a(403, t.message)
        }
    }
}
