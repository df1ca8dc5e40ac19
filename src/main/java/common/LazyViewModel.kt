package common

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import samsung.remote.control.samsungtv.ui.cast.view.CustomVideoView

/** Binding of cast_media, the video and audio cast dialog (built as kind 19). */
class LazyViewModel(
    val root: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val animation: View,
    val title: AppCompatTextView,
    val video: CustomVideoView,
    val kind: Int
)
