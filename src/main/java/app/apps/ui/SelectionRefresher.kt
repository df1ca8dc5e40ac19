/*
 * Refreshes favorite flags and sort weights on the adapter's current items, using the same
 * weighting as AppSelectionUpdater.
 */
package app.apps.ui

import samsung.remote.control.samsungtv.model.AppInfoModel
import samsung.remote.control.samsungtv.ui.apps.AppListFragment

class SelectionRefresher(
    private val fragment: AppListFragment
) : Function1<List<String>?, Unit> {
    override fun invoke(data: List<String>?) {
        fragment.adapter.data.forEachIndexed { position, next ->
            val item = next as AppInfoModel.DataDTO.AppInfo
            item.appId?.let {
                val selectedIndex = fragment.appViewModel.indexOfFavorite(it)
                item.selected = selectedIndex >= 0
                item.sort = if (selectedIndex < 0) 0 else 999 - selectedIndex
                // Only items with an app id are redrawn, whether or not their flags changed, and
                // nothing is re-sorted.
                fragment.adapter.notifyItemChanged(position)
            }
        }
    }
}
