// Stand-in for Tenjin's internal datasource (SwitchRunnable kind 16): declarations only.
package com.tenjin.android.store

class TenjinDatasource {
    interface TenjinCallback

    companion object {
        @JvmStatic
        fun c(datasource: TenjinDatasource?, callback: TenjinCallback?) {
        }
    }
}
