/*
 * Runs once the local preview player is ready. It copies the media's stored width and height onto
 * the video view, mutes local output and starts the preview. It then casts the media as audio or
 * video.
 */
package cast.preview

import android.media.MediaPlayer
import android.view.View
import cast.media.MediaType
import com.airbnb.lottie.LottieAnimationView
import com.luck.picture.lib.entity.LocalMedia
import samsung.remote.control.samsungtv.ui.cast.view.CustomVideoView

class VideoPreparedListener(
    private val videoView: CustomVideoView,
    private val media: LocalMedia,
    private val fragment: CastMediaFragment
) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        val mediaWidth = media.width
        val mediaHeight = media.height
        videoView.videoWidth = mediaWidth
        videoView.videoHeight = mediaHeight

        // Both channels are set to zero, so the local preview plays silently.
        mp.setVolume(0f, 0f)
        val binding = fragment.binding!!
        (binding.video as CustomVideoView).start()

        // An "audio/..." MIME type casts as TYPE_AUDIO and makes the animation visible; anything
        // else, such as "video/mp4", casts as TYPE_VIDEO.
        if (media.mimeType.startsWith("audio")) {
            fragment.castViewModel.cast(media, MediaType.TYPE_AUDIO)
            (binding.animation as LottieAnimationView).visibility = View.VISIBLE
        } else {
            fragment.castViewModel.cast(media, MediaType.TYPE_VIDEO)
        }
    }
}
