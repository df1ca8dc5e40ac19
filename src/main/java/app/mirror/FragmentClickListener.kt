/*
 * Handles the mirror tab's buttons by kind; any kind other than 0 and 1 opens the paywall with the
 * frg_mirror source.
 */
package app.mirror

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View
import analytics.AnalyticsHelper
import samsung.remote.control.samsungtv.ui.mirror.MirrorFragment

/** Mirror tab: 0 the system cast settings (else wireless settings), 1 back, 2 the paywall. */
class FragmentClickListener(private val fragment: MirrorFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> try {
                fragment.startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                fragment.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
            1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> AnalyticsHelper.openPremium(fragment.requireContext(), "frg_mirror")
        }
    }
}
