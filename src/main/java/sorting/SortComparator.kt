package sorting

import samsung.remote.control.samsungtv.model.AppInfoModel.DataDTO.AppInfo

/** Orders apps by their sort value, highest first (favourites carry 999 down, the others 0). */
class SortComparator(val kind: Int) : Comparator<AppInfo> {
    override fun compare(a: AppInfo, b: AppInfo): Int = b.sort.compareTo(a.sort)
}
