package util

import android.text.TextUtils

object VersionInfo {
    @JvmStatic
    fun isEmptyPackage(packageName: String?): Boolean = TextUtils.isEmpty(packageName)
}
