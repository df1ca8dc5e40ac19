/*
 * Wraps the apps tab layout and finds each of its views once, when the binding is built. The
 * inflate method decides whether the root is added to the parent. The fields are then read by the
 * tab's code.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.free.tools.audience.nativeads.small.NativeAdView
import samsung.remote.control.samsungtv.R

/** Binding of fragment_apps, the apps tab. */
class ListAdItemFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each id must be in the layout: findViewById's null would fail on these non-null fields and
     * throw during construction.
     */
    val nativeAd: NativeAdView = rootView.findViewById(R.id.native_ad)
    val leftIcon: View = rootView.findViewById(R.id.left_icon)
    val centerIcon: View = rootView.findViewById(R.id.center_icon)
    val rightIcon: View = rootView.findViewById(R.id.right_icon)
    val caption: View = rootView.findViewById(R.id.caption)
    val actionButton: View = rootView.findViewById(R.id.action_button)
    val divider: View = rootView.findViewById(R.id.divider)
    val bottomBar: View = rootView.findViewById(R.id.bottom_bar)
    val list: RecyclerView = rootView.findViewById(R.id.list)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListAdItemFragmentBinding {
            // Inflating with attachToParent false still applies the parent's layout params to the
            // root without adding it.
            val root = inflater.inflate(R.layout.fragment_apps, parent, false)
            // The root is added by hand only on request; with a null parent it stays unattached.
            if (attachToParent) parent?.addView(root)
            return ListAdItemFragmentBinding(root)
        }
    }
}
