// Stand-in name for Glide's ResourceTranscoder (declaration only).
package transcode

import com.bumptech.glide.load.Options
import resource.LongRefTime

interface ResourceConverter {
    fun compressBitmap(resource: LongRefTime?, options: Options?): LongRefTime
}
