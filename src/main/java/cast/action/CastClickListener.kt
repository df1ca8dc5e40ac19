package cast.action

import analytics.AnalyticsHelper
import android.view.View
import app.ui.dialog.SearchDialogFragment
import samsung.remote.control.samsungtv.ui.cast.CastFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity

/** Cast tab: 0 and 5 the TV search, 1 help, 2/3/4 pick a photo, video or audio file to cast, 6 the paywall. */
class CastClickListener(private val fragment: CastFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> FaqActivity.start(fragment.requireContext())
            2, 3, 4 -> fragment.pickMedia(kind - 1)
            6 -> AnalyticsHelper.openPremium(fragment.requireContext(), "frg_cast")
            else -> SearchDialogFragment().show(fragment.childFragmentManager, "search_dlg")
        }
    }
}
