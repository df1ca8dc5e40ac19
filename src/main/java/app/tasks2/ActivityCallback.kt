package app.tasks2

import android.view.View
import android.widget.Toast
import app.controls.DirectionFragment
import app.ui.dialog.BannerDialogFragment
import app.ui.dialog.SearchDialogFragment
import model.FaqItem
import samsung.remote.control.samsungtv.MainActivity
import samsung.remote.control.samsungtv.start.StartActivity
import samsung.remote.control.samsungtv.ui.apps.AppListFragment
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity

/**
 * The screens' reactions to their data, by kind: 2 MainActivity's dialog request (1 the search
 * dialog, 2 the "accept on TV" dialog), 3 a message for the user, 9 the splash was created, 10 the splash was
 * resumed (both ask for the open ad, which needs a resumed splash), 11 the apps tab's TV changed (its grid or
 * its connect panel shows), 16 the TV accepted (the "accept on TV" dialog closes), 17 the remote state changed
 * (the d-pad drops its arrow highlight), 18 the FAQ list changed (its adapter shows it).
 */
class ActivityCallback(private val owner: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            2 -> {
                val manager = (owner as MainActivity).supportFragmentManager
                when (value) {
                    1 -> if (manager.findFragmentByTag("search_dlg") == null) SearchDialogFragment().show(manager, "search_dlg")
                    2 -> if (manager.findFragmentByTag("tv_auth_dlg") == null) BannerDialogFragment().show(manager, "tv_auth_dlg")
                }
            }
            3 -> (value as String?)?.let { Toast.makeText(owner as MainActivity, it, Toast.LENGTH_SHORT).show() }
            9, 10 -> (owner as StartActivity).showOpenAd()
            11 -> (owner as AppListFragment).binding?.let {
                it.divider.visibility = if (value == null) View.VISIBLE else View.GONE
                it.bottomBar.visibility = if (value == null) View.GONE else View.VISIBLE
            }
            16 -> if (value == true) (owner as BannerDialogFragment).dismiss()
            17 -> DirectionFragment.resetSelection(owner as DirectionFragment)
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<FaqItem>
                (owner as FaqActivity).adapter.setItems(list.toMutableList())
            }
        }
    }
}
