package layouts

import android.view.View
import androidx.viewbinding.ViewBinding

/** The "accept on TV" dialog's views that its code uses. */
class BannerDialogBinding(
    private val rootView: View,
    val bannerContainer: View,
    val closeButton: View,
    val actionButton: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
