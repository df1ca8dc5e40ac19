// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatBaseImpl (pre-API 25): keeps the three values.
package app.wrapper

import android.content.ClipDescription
import android.net.Uri

object TripleHolderFactory {
    fun create(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?): Any =
        Triple(contentUri, description, linkUri)
}
