/*
 * Sends a click on the search dialog to one of four actions picked by kind: entering the app,
 * restarting the device search, opening the FAQ screen, or opening the wireless settings screen.
 */
package app.ui.dialog

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.lifecycle.viewModelScope
import app.devicesearch.SearchingIndicatorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.menu.faq.FaqActivity
import utils.DialogUtils

class ClickHandler(
    private val owner: SearchDialogFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.enterApp()
            1 -> {
                DialogUtils.showToastShort(
                    owner.context,
                    R.string.request_searching
                )
                val viewModel = owner.getViewModel()
                // prepareSearch runs before the background job starts. The job runs in the
                // ViewModel's scope, so it keeps going after this dialog closes, until the
                // ViewModel is cleared.
                viewModel.prepareSearch()
                viewModel.viewModelScope.launch(Dispatchers.IO) { SearchingIndicatorJob(viewModel).run() }
            }
            2 -> FaqActivity.start(owner.requireContext())
            else -> {
                // Any exception from startActivity is swallowed, so the click simply does nothing
                // there.
                try {
                    owner.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } catch (_: Exception) {}
            }
        }
    }
}
