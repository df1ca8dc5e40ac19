package tasks

import androidx.fragment.app.Fragment
import app.ui.dialog.SearchDialogFragment
import listener.AdShowListener

/** The apps tab's "enter" ad before the TV search: the search opens once the ad has closed or failed. */
class FragmentAdCallback(private val fragment: Fragment) : AdShowListener {
    override fun onAdShown() {}

    override fun onAdClosed() = openSearch()

    override fun onAdFailed(errorCode: String) = openSearch()

    private fun openSearch() = SearchDialogFragment().show(fragment.childFragmentManager, "search_dlg")
}
