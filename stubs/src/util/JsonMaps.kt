// Stand-in for the Google Mobile Ads SDK's JSON map writer (declaration only).
package util

import android.util.JsonWriter

object JsonMaps {
    @JvmStatic
    fun writeMap(writer: JsonWriter, map: Map<*, *>) {
        throw UnsupportedOperationException()
    }
}
