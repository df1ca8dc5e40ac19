/*
 * Shows the selected audio or video file in a full-screen, frameless dialog and sends it to the
 * cast target once local playback is ready. onCreateView inflates the layout and wraps the
 * required child views in binding. onViewCreated fills in the title and gives the video view a
 * prepared listener and a completion listener. Those listeners reach back through binding and
 * castViewModel to start playback and cast. binding lives only from onCreateView to onDestroyView,
 * and onDestroy stops the renderer held by castViewModel.
 */
package cast.preview

import analytics.AnalyticsHelper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.base.ResultHandlingDialogFragment
import app.devicesearch.RemoteViewModel
import cast.media.CastMediaViewModel
import com.airbnb.lottie.LottieAnimationView
import common.LazyViewModel
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.cast.view.CustomVideoView

class CastMediaFragment : ResultHandlingDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; VideoPreparedListener and
     * VideoCompletionListener read it with !!, so they expect the fragment's view to still exist
     * when they run.
     */
    internal var binding: LazyViewModel? = null

    private val mediaViewModel by activityViewModels<RemoteViewModel>()
    /**
     * Shared at activity scope and internal so VideoPreparedListener can call cast on it and
     * onDestroy can reach its renderer.
     */
    internal val castViewModel by activityViewModels<CastMediaViewModel>()

    /**
     * True when the selected media's MIME type starts with "audio", e.g. "audio/mpeg"; stays false
     * when nothing is selected.
     */
    internal var isAudio = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_MixFullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.cast_media, container, false)

        // Look up the required child views; the id of the first missing one is reported
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.card
            if (ViewBindings.findChildViewById<CardView>(root, R.id.card) != null) {
                missingId = R.id.animation
                val animation = ViewBindings.findChildViewById<LottieAnimationView>(root, R.id.animation)
                if (animation != null) {
                    val layout = root as ConstraintLayout
                    missingId = R.id.title
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.title)
                    if (title != null) {
                        missingId = R.id.video
                        val video = ViewBindings.findChildViewById<CustomVideoView>(root, R.id.video)
                        if (video != null) {
                            // Reached only when all five lookups succeed; otherwise missingId
                            // still holds the id of the lookup that returned null.
                            binding = LazyViewModel(layout, closeButton, animation, title, video, 19)
                            // Clears the dialog window's background so only the inflated layout
                            // draws; nothing happens if there is no dialog.
                            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its full resource name so the exception names the view the
        // layout lacks.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The empty lambda ignores the stop callback, and no call is made when castViewModel has
        // no renderer.
        castViewModel.renderer?.stop { }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.requireDialog()
        val window = dialog.window
        // Stretches the dialog window to match the parent in both directions so the frameless
        // dialog covers the screen.
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            closeButton.setOnClickListener {
                dismiss()
            }

            val media = mediaViewModel.selectedMedia
            if (media != null) {
                title.text = media.fileName

                // For "audio/mpeg" this is true and the event below becomes "enter_cast_audio";
                // for "video/mp4" it stays false.
                isAudio = media.mimeType.startsWith("audio")

                val realPath = media.realPath
                video.let {
                    // Playback and casting do not start here but in VideoPreparedListener once the
                    // player is ready, and the completion listener rewinds to the start.
                    it.setVideoPath(realPath)

                    val videoPreparedListener = VideoPreparedListener(it, media, this@CastMediaFragment)
                    it.setOnPreparedListener(videoPreparedListener)
                    it.setOnCompletionListener(VideoCompletionListener(this@CastMediaFragment))
                }
            }
        }

        // Logged even when no media is selected, using the default isAudio of false.
        AnalyticsHelper.logEvent(if (isAudio) "enter_cast_audio" else "enter_cast_video")
    }
}
