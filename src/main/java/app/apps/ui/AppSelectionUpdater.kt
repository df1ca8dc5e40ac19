/*
 * Marks each incoming app as a favorite or not, weights it by its favorite position, and hands the
 * list to the adapter sorted by SortComparator(7).
 */
package app.apps.ui

import samsung.remote.control.samsungtv.model.AppInfoModel
import samsung.remote.control.samsungtv.ui.apps.AppListFragment
import sorting.SortComparator

class AppSelectionUpdater(
    private val fragment: AppListFragment
) : Function1<List<AppInfoModel.DataDTO.AppInfo>, Unit> {
    override fun invoke(data: List<AppInfoModel.DataDTO.AppInfo>) {
        data.toMutableList().forEachIndexed { _, info ->
            info.appId?.let { appId ->
                val selectedIndex: Int = fragment.appViewModel.indexOfFavorite(appId)
                info.selected = selectedIndex >= 0
                // Favorite index 0 gives 999, index 2 gives 997, and a non-favorite gets 0.
                info.sort = if (selectedIndex < 0) 0 else 999 - selectedIndex
            }
        }

        fragment.adapter.setList(data.sortedWith(SortComparator(7)).toMutableList())
    }
}
