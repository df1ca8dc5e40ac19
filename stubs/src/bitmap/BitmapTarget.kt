// Stand-in for Glide's bitmap target under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package bitmap

import android.graphics.Bitmap

interface BitmapTarget {
    fun onResourceReady(resource: Bitmap)
}
