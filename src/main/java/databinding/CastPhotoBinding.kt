package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** Binding of cast_photo, the photo cast dialog. */
class CastPhotoBinding(
    val root: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val photo: AppCompatImageView,
    val title: AppCompatTextView
)
