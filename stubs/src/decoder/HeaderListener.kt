// Stand-in for Glide's ImageDecoder header listener under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package decoder

import android.graphics.ImageDecoder
import com.bumptech.glide.load.DecodeFormat

class HeaderListener(val width: Int, val height: Int, val decodeFormat: DecodeFormat?) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
    }
}
