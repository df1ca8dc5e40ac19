// Stand-in name for Glide's ResourceTranscoder (declaration only).
package transcode

import options.TranscodeOptions
import resource.LongRefTime

interface ResourceConverter {
    fun compressBitmap(resource: LongRefTime?, options: TranscodeOptions?): LongRefTime
}
