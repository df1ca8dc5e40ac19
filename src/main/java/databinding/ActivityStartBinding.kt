/*
 * Holds the splash layout's root FrameLayout for the activity to show.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import samsung.remote.control.samsungtv.R

/** Binding of activity_start, the splash. */
class ActivityStartBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * Inflates with no parent, so the root's own layout params are dropped; the cast fails
         * unless the layout's root is a FrameLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityStartBinding(inflater.inflate(R.layout.activity_start, null, false) as FrameLayout)
    }
}
