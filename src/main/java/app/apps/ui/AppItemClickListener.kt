/*
 * Turns a tap on an app grid cell into a request to the fragment's remote view model to open that
 * app.
 */
package app.apps.ui

import android.view.View
import app.devicesearch.RemoteViewModel
import app.adapter.AppGridAdapter
import listeners.ItemClickHandler
import samsung.remote.control.samsungtv.model.AppInfoModel
import samsung.remote.control.samsungtv.ui.apps.AppListFragment

class AppItemClickListener(
    private val fragment: AppListFragment
) : ItemClickHandler {
    override fun onItemClick(adapter: AppGridAdapter<*>?, view: View, position: Int) {
        val data: Any = fragment.adapter.data[position]
        // The cast throws if the entry is not an app info, and an entry whose app id is null is
        // ignored.
        val item = data as AppInfoModel.DataDTO.AppInfo
        item.appId?.let {
            (fragment.listViewModel.value as RemoteViewModel).openApp(it)
        }
    }
}
