/*
 * A shared timestamp pattern, and the rendering of epoch milliseconds with any given format.
 */
package prefs

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    fun formatDate(timeMillis: Long, format: SimpleDateFormat): String = format.format(Date(timeMillis))
}
