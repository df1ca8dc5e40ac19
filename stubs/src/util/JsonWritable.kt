// Stand-in for the Google Mobile Ads SDK's JSON-loggable (declaration only).
package util

import android.util.JsonWriter

interface JsonWritable {
    fun writeTo(writer: JsonWriter)
}
