/*
 * Turns a click in the settings menu into one action picked by the kind given at construction.
 * Actions that start an activity go through open, which catches a missing handler so that such a
 * click just does nothing.
 */
package listeners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import analytics.AnalyticsHelper
import app.ui.dialog.SearchDialogFragment
import com.app.billing.client.activity.AccountActivity
import rate.RateDialogFragment
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.menu.MenuFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import util.VersionInfo

/**
 * Settings actions: 0/1 paywall, 2 share, 3 FAQ, 4 rate, 5 account, 6/10 flip the haptic/auto-connect
 * switch, 7 terms, 8 feedback mail, 9 privacy policy, 11 back, 12 connect a TV.
 */
class ClickListener(private val fragment: MenuFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ctx = fragment.requireContext()
        // The app's store page, built from the package name; only sharing uses it.
        val store = "https://play.google.com/store/apps/details?id=${ctx.packageName}"
        // Kind 12 and any kind not listed fall to the else branch and open the TV search dialog.
        when (kind) {
            0, 1 -> AnalyticsHelper.openPremium(ctx, "frg_setting")
            // The chooser lets the user pick the app that shares the link.
            2 -> open(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, store), ctx.getString(R.string.settings_share)))
            3 -> FaqActivity.start(ctx)
            4 -> RateDialogFragment().show(fragment.childFragmentManager, "rd")
            5 -> open(Intent(ctx, AccountActivity::class.java))
            // binding!! throws if the fragment's view is gone.
            6 -> fragment.binding!!.secondSwitch.toggle()
            7 -> open(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms-of-use")))
            // The subject joins the app name and the version name with a space.
            8 -> open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_SUBJECT, "${ctx.getString(R.string.app_name)} ${VersionInfo.getVersionName()}"))
            9 -> open(Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy")))
            10 -> fragment.binding!!.firstSwitch.toggle()
            // Going through the dispatcher lets registered back callbacks run first.
            11 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> SearchDialogFragment().show(fragment.childFragmentManager, "search_dlg")
        }
    }

    private fun open(intent: Intent) {
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
