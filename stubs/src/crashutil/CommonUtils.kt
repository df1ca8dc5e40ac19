// Stand-in for Firebase Crashlytics' CommonUtils: reads a stream as UTF-8 text, closes quietly with a log.
package crashutil

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream

object CommonUtils {
    fun streamToString(stream: InputStream): String {
        return stream.bufferedReader(Charsets.UTF_8).readText()
    }

    fun closeOrLog(closeable: Closeable?, message: String) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e("FirebaseCrashlytics", message, e)
            }
        }
    }
}
