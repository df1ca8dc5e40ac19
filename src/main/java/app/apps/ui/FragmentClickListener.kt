/*
 * Runs one of several actions for a click, chosen by the id fixed at construction rather than by
 * the clicked view. Id 0 and any unknown id show the enter ad with a FragmentAdCallback on the
 * list fragment, 1 calls AdsFactory.buyFaq, 2 shows the search dialog under the tag search_dlg,
 * and 3 passes the tag frg_apps to AnalyticsHelper.openActivityWithFragment.
 */
package app.apps.ui

import android.view.View
import app.ads.AdCacheManager
import app.ui.dialog.SearchDialogFragment
import com.app.billing.client.activity.PremiumActivity
import factory.AdsFactory
import analytics.AnalyticsHelper
import samsung.remote.control.samsungtv.ui.apps.AppListFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import tasks.FragmentAdCallback

class FragmentClickListener(
    private val fragment: AppListFragment,
    private val viewId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (viewId) {
            0 -> AdCacheManager.getInstance().showAd(
                fragment.requireActivity(), "enter", FragmentAdCallback(
                    fragment
                )
            )

            1 -> {
                val i = FaqActivity.NONE
                AdsFactory.buyFaq(
                    fragment.requireActivity()
                )
            }

            2 -> {
                // The dialog variable below shadows the fragment field, so the child manager must
                // be read from the list fragment before it.
                val fragmentManager = fragment.childFragmentManager
                val fragment = SearchDialogFragment()
                fragment.show(fragmentManager, "search_dlg")
            }

            3 -> {
                val i = PremiumActivity.INITIAL_STATE
                AnalyticsHelper.openActivityWithFragment(fragment.requireContext(), "frg_apps")
            }

            else -> AdCacheManager.getInstance().showAd(
                fragment.requireActivity(), "enter", FragmentAdCallback(
                    fragment
                )
            )
        }
    }
}
