/*
 * Rewinds the preview to its start when playback ends, reaching the video view through the
 * fragment's binding, which must still be set.
 */
package cast.preview

import android.media.MediaPlayer
import samsung.remote.control.samsungtv.ui.cast.view.CustomVideoView

class VideoCompletionListener(private val fragment: CastMediaFragment) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        val binding = fragment.binding!!
        (binding.video as CustomVideoView).seekTo(0)
    }

}
