package binding

import android.view.View
import samsung.remote.control.samsungtv.R

/** The search dialog's views, filled by SearchDialogFragment once every one of them is found. */
class SearchDialogBinding(val kind: Int) {
    lateinit var root: View
    lateinit var closeButton: View
    lateinit var enterButton: View
    lateinit var backButton: View
    lateinit var retryButton: View
    lateinit var resultsList: View
    lateinit var contentLayout: View
    lateinit var noWifiLayout: View
    lateinit var adView: View
    lateinit var wifiLayout: View
    lateinit var titleText: View
    lateinit var subtitleText: View

    /** The list of found TVs. */
    val recyclerView get() = resultsList

    /** The searching state shown while the list is (re)loading. */
    val loadingLayout get() = contentLayout

    /** The hint under the list, for when the TV isn't found. */
    val emptyText get() = subtitleText

    /** The spinner of the searching state. */
    val loadingIcon: View get() = root.findViewById(R.id.view_02e0)
}
