// Stand-in for Glide's bitmap decode internals under invented names (merged into app.core.adapters.MultiAdapter): declarations only; Compression truncates to 16 KiB.
package common

import android.graphics.Bitmap
import bitmap.BitmapTarget

interface BitmapListener {
    fun onBitmapReady(resource: Bitmap?, target: BitmapTarget)
}

object Compression {
    @JvmStatic
    fun truncateBytes(s: String): ByteArray = s.toByteArray(Charsets.UTF_8).copyOf(16 * 1024)
}
