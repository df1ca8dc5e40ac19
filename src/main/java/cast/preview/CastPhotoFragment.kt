/*
 * Shows the selected image in a full-screen, frameless dialog and casts it as soon as the view is
 * created. onCreateView inflates the layout and collects the close button, photo and title into a
 * CastPhotoBinding, throwing if any required view is missing. onViewCreated wires the close
 * button, loads the image with Glide and calls castViewModel.cast with MediaType.TYPE_IMAGE. The
 * binding is held only between onCreateView and onDestroyView.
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
import cast.media.MediaType
import cast.media.CastMediaViewModel
import com.bumptech.glide.Glide
import databinding.CastPhotoBinding
import samsung.remote.control.samsungtv.R

class CastPhotoFragment : ResultHandlingDialogFragment() {

    /**
     * Non-null only while the view exists; onViewCreated dereferences it with !!.
     */
    private var binding: CastPhotoBinding? = null

    private val mediaViewModel by activityViewModels<RemoteViewModel>()
    /**
     * Activity-scoped, so the cast started here goes through the same CastMediaViewModel the
     * activity holds.
     */
    private val castViewModel by activityViewModels<CastMediaViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_MixFullScreenDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.cast_photo, container, false)

        // Look up the required child views; the id of the first missing one is reported
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.close_button)
        if (closeButton != null) {
            missingId = R.id.card
            // The card is only checked for presence; it is not passed to the binding.
            if (ViewBindings.findChildViewById<CardView>(root, R.id.card) != null) {
                missingId = R.id.photo
                val photo = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.photo)
                if (photo != null) {
                    val layout = root as ConstraintLayout
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.title)
                    // The title is checked last, and missingId moves to it only after this lookup
                    // fails, so the exception still names the view that is absent.
                    if (title != null) {
                        binding = CastPhotoBinding(layout, closeButton, photo, title)

                        // Clears the dialog window's background so only the inflated layout draws;
                        // nothing happens if there is no dialog.
                        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        return binding!!.root
                    }
                    missingId = R.id.title
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.requireDialog()
        val window = dialog.window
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

                // Glide ties the load to this fragment's lifecycle and fills the photo view from
                // media.path, while the title shows fileName.
                Glide.with(this@CastPhotoFragment)
                    .load(media.path)
                    .into(photo)

                // Casting begins right away here, without waiting for any local playback.
                castViewModel.cast(media, MediaType.TYPE_IMAGE)
            }
        }

        // Logged on every view creation, whether or not media was selected.
        AnalyticsHelper.logEvent("enter_cast_photo")
    }
}
