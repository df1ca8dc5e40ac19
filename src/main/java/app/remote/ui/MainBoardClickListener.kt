/*
 * Turns a tap on the home board into one action, chosen by an integer code fixed when the listener
 * is built. Depending on the code, it switches the fragment's pager page, opens a dialog, sends a
 * key press or app launch through the view model's current connection, or shows an ad through the
 * shared ad cache. Several codes check the billing state first; without purchases they open the
 * premium screen through the analytics helper with the "frg_home" source tag instead. Every remote
 * command ends by calling onCommandSent on the view model, whether or not a connection exists.
 */
package app.remote.ui

import analytics.AnalyticsHelper

import android.view.View

import app.ads.AdCacheManager
import app.ads2.AdCallbackHandler
import app.search.TextDialogFragment
import app.billing.BillingManager

import com.app.billing.client.activity.PremiumActivity

import keys.DeepLinks
import keys.RemoteKey

import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

/**
 * The fragment and the code stay fixed for the listener's lifetime, so a view that needs a
 * different action needs its own listener instance.
 */
class MainBoardClickListener(
    val mainFragment: MainBoardFragment,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // Needs binding to be non-null, or the !! throws. For example, a selected tapped
                // view with image7 also selected goes to page 2, a selected view with image7 not
                // selected goes to page 1, and an unselected view goes to page 0.
                mainFragment.binding!!.pager.currentItem = if (view.isSelected) {
                    if (mainFragment.binding!!.image7.isSelected) 2 else 1
                } else 0
            }

            1 -> {
                // With purchases, the text dialog is shown in the child fragment manager under the
                // tag "text_dlg"; without purchases, the premium screen opens instead.
                if (BillingManager.getInstance().hasPurchases()) {
                    TextDialogFragment().show(mainFragment.childFragmentManager, "text_dlg")
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            2 -> {
                // A selected tapped view moves the pager to page 1 whatever the billing state. An
                // unselected view moves it to page 2 only when there are purchases, and otherwise
                // falls through to the premium screen. The early return keeps the premium screen
                // from opening after a page switch.
                if (view.isSelected || BillingManager.getInstance().hasPurchases()) {
                    mainFragment.binding!!.pager.currentItem = if (view.isSelected) 1 else 2
                    return
                }
                PremiumActivity.INITIAL_STATE
                AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
            }

            3 -> {
                PremiumActivity.INITIAL_STATE
                AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
            }

            4 -> {
                var viewModel = mainFragment.viewModel
                // The connection is read once, as a snapshot of its current value. When it is
                // null, no key is sent, but onCommandSent below still runs.
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    // touches RemoteKey so that its class is initialised
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_MENU", "Click")
                }
                // Runs on both paths, so the view model is told of the tap even when no key was
                // sent.
                viewModel.onCommandSent()
            }

            5 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_POWER", "Click")
                }
                viewModel.onCommandSent()
            }

            6 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_CHUP", "Click")
                }
                viewModel.onCommandSent()
            }

            7 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_CHDOWN", "Click")
                }
                viewModel.onCommandSent()
            }

            8 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_MENU", "Click")
                }
                viewModel.onCommandSent()
            }

            9 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_SOURCE", "Click")
                }
                viewModel.onCommandSent()
            }

            10 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    // This branch uses launchApp in "DEEP_LINK" mode rather than sendKey, and it
                    // does not touch RemoteKey.
                    connectionInfo.launchApp("20182100012", "DEEP_LINK")
                }
                viewModel.onCommandSent()
            }

            11 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_PAUSE", "Click")
                }
                viewModel.onCommandSent()
            }

            12 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_PLAY", "Click")
                }
                viewModel.onCommandSent()
            }

            13 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_STOP", "Click")
                }
                viewModel.onCommandSent()
            }

            14 -> {
                var viewModel = mainFragment.viewModel
                val connectionInfo = viewModel.connection.value
                if (connectionInfo != null) {
                    // Looks up the id stored under "Browser" in DeepLinks.appIds. A missing entry
                    // passes an empty string, so launchApp is still called with "NATIVE_LAUNCH".
                    val browserId = DeepLinks.appIds.get("Browser") as String?
                    connectionInfo.launchApp(
                        if (browserId == null) "" else browserId,
                        "NATIVE_LAUNCH"
                    )
                }
                viewModel.onCommandSent()
            }

            15 -> {
                // Codes 15 to 18 share this shape and differ only in the id passed to openApp.
                // They go through the view model rather than the connection, so no connection
                // check is made here, and onCommandSent runs only for users with purchases.
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel = mainFragment.viewModel
                    viewModel.openApp("11101200001")
                    viewModel.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            16 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel = mainFragment.viewModel
                    viewModel.openApp("111299001912")
                    viewModel.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            17 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel = mainFragment.viewModel
                    viewModel.openApp("3201512006785")
                    viewModel.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            18 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel = mainFragment.viewModel
                    viewModel.openApp("3201901017640")
                    viewModel.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            19 -> {
                // Shows the "enter" placement with a callback handler built from this fragment and
                // code 22, so whatever follows the ad is handled there rather than in this
                // listener.
                AdCacheManager.getInstance().showAd(
                    mainFragment.requireActivity(), "enter", AdCallbackHandler(
                        mainFragment, 22
                    )
                )
            }

            else -> {
                // Makes the same call as code 19, so an unknown code still shows the ad rather
                // than doing nothing.
                AdCacheManager.getInstance().showAd(
                    mainFragment.requireActivity(), "enter", AdCallbackHandler(
                        mainFragment, 22
                    )
                )
            }
        }
    }
}
