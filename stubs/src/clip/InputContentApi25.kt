// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatApi25Impl.
package clip

import android.content.ClipDescription
import android.net.Uri

/**
 * Keeps none of its arguments, unlike androidx, which wraps them in an InputContentInfo.
 */
class InputContentApi25(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?)
