/*
 * Holds a parsed event message whose data lists app entries with type, id, name, icon, lock flag,
 * sort order and a selected flag. @Keep keeps the names intact for field-name mapping.
 */
package samsung.remote.control.samsungtv.model

import androidx.annotation.Keep

@Keep
class AppInfoModel {
    var event: String? = null
    var data: DataDTO? = null
    var from: String? = null

    @Keep
    class DataDTO {
        var data: List<AppInfo>? = null

        @Keep
        class AppInfo {
            var app_type: Int? = null

            var appId: String? = null

            /**
             * Unlike the other fields, sort is non-null and defaults to 0.
             */
            var sort: Int = 0

            var is_lock: Int? = null

            var name: String? = null

            var icon: String? = null

            var selected = false
        }
    }
}
