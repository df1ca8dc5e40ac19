package app.remote.ui

import analytics.AnalyticsHelper

import android.view.View

import app.ads.AdCacheManager
import app.ads2.AdCallbackHandler
import app.search.TextDialogFragment
import app.billing.BillingManager

import com.app.billing.client.activity.PremiumActivity

import connection.ConnectionInfo
import keys.DeepLinks
import keys.RemoteKey

import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

/**
 * actionId chooses one fixed action per view. Ids above 19 take the else branch, which does the
 * same as 19.
 */
class MainBoardClickListener(
    val mainFragment: MainBoardFragment,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                // A selected view moves the pager to page 2 when secondPageToggle is selected,
                // else to page 1. An unselected view returns to page 0.
                mainFragment.binding!!.pager.currentItem = if (view.isSelected) {
                    if (mainFragment.binding!!.image7.isSelected) 2 else 1
                } else 0
            }

            1 -> {
                // With purchases a text dialog opens under tag "text_dlg". Without them the
                // premium screen opens with source "frg_home".
                if (BillingManager.getInstance().hasPurchases()) {
                    TextDialogFragment().show(mainFragment.childFragmentManager, "text_dlg")
                } else {
                    // The property is read only for its side effect; the value is discarded.
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            2 -> {
                // A selected view always moves to page 1, purchases or not. An unselected one
                // reaches page 2 only with purchases; otherwise the premium screen opens.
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
                // With no connection the key is skipped, yet onCommandSent still runs. Every key
                // branch below follows this same pattern.
                val connectionInfo = viewModel.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    // touches RemoteKey so that its class is initialised
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_MENU", "Click")
                }
                viewModel.onCommandSent()
            }

            5 -> {
                var viewModel2 = mainFragment.viewModel
                val connectionInfo = viewModel2.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_POWER", "Click")
                }
                viewModel2.onCommandSent()
            }

            6 -> {
                var viewModel3 = mainFragment.viewModel
                val connectionInfo = viewModel3.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_CHUP", "Click")
                }
                viewModel3.onCommandSent()
            }

            7 -> {
                var viewModel4 = mainFragment.viewModel
                val connectionInfo = viewModel4.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_CHDOWN", "Click")
                }
                viewModel4.onCommandSent()
            }

            8 -> {
                var viewModel5 = mainFragment.viewModel
                val connectionInfo = viewModel5.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_MENU", "Click")
                }
                viewModel5.onCommandSent()
            }

            9 -> {
                var viewModel6 = mainFragment.viewModel
                val connectionInfo = viewModel6.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_SOURCE", "Click")
                }
                viewModel6.onCommandSent()
            }

            10 -> {
                var viewModel7 = mainFragment.viewModel
                val connectionInfo = viewModel7.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    val str = DeepLinks.appIds
                    connectionInfo.launchApp("20182100012", "DEEP_LINK")
                }
                viewModel7.onCommandSent()
            }

            11 -> {
                var viewModel8 = mainFragment.viewModel
                val connectionInfo = viewModel8.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_PAUSE", "Click")
                }
                viewModel8.onCommandSent()
            }

            12 -> {
                var viewModel9 = mainFragment.viewModel
                val connectionInfo = viewModel9.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_PLAY", "Click")
                }
                viewModel9.onCommandSent()
            }

            13 -> {
                var viewModel10 = mainFragment.viewModel
                val connectionInfo = viewModel10.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    RemoteKey.KEY_0
                    connectionInfo.sendKey("KEY_STOP", "Click")
                }
                viewModel10.onCommandSent()
            }

            14 -> {
                var viewModel11 = mainFragment.viewModel
                val connectionInfo = viewModel11.connection.getValue() as ConnectionInfo?
                if (connectionInfo != null) {
                    // A missing "Browser" id becomes an empty string, so launchApp is still
                    // called.
                    val str2 = DeepLinks.appIds.get("Browser") as String?
                    connectionInfo.launchApp(
                        if (str2 == null) "" else str2,
                        "NATIVE_LAUNCH"
                    )
                }
                viewModel11.onCommandSent()
            }

            15 -> {
                // Ids 15 to 18 open an app only with purchases, and onCommandSent runs only on
                // that path. Without purchases the premium screen opens instead.
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel12 = mainFragment.viewModel
                    viewModel12.openApp("11101200001")
                    viewModel12.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            16 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel13 = mainFragment.viewModel
                    viewModel13.openApp("111299001912")
                    viewModel13.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            17 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel14 = mainFragment.viewModel
                    viewModel14.openApp("3201512006785")
                    viewModel14.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            18 -> {
                if (BillingManager.getInstance().hasPurchases()) {
                    var viewModel15 = mainFragment.viewModel
                    viewModel15.openApp("3201901017640")
                    viewModel15.onCommandSent()
                } else {
                    PremiumActivity.INITIAL_STATE
                    AnalyticsHelper.openPremium(mainFragment.requireContext(), "frg_home")
                }
            }

            19 -> {
                // Shows the "enter" ad with an AdCallbackHandler for this fragment and code 22.
                // The else branch repeats this.
                AdCacheManager.getInstance().showAd(
                    mainFragment.requireActivity(), "enter", AdCallbackHandler(
                        mainFragment, 22
                    )
                )
            }

            else -> {
                AdCacheManager.getInstance().showAd(
                    mainFragment.requireActivity(), "enter", AdCallbackHandler(
                        mainFragment, 22
                    )
                )
            }
        }
    }
}
