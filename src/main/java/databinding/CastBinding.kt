package databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.free.tools.audience.nativeads.small.NativeAdView

/** Binding of fragment_cast, the cast tab: the photo, video and audio cards, the select-TV button, the top icons. */
class CastBinding(
    val root: ConstraintLayout,
    val primaryCard: ConstraintLayout,
    val secondaryCard: ConstraintLayout,
    val tertiaryCard: ConstraintLayout,
    val actionButton: AppCompatButton,
    val primaryIcon: AppCompatImageView,
    val secondaryIcon: AppCompatImageView,
    val tertiaryIcon: AppCompatImageView,
    val nativeAdView: NativeAdView
)
