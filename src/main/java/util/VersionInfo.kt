/*
 * Reads the installed app's version name, "" when it has none, and tests a package name for null
 * or empty.
 */
package util

import android.text.TextUtils
import appcontext.AppContextHolder

object VersionInfo {
    @JvmStatic
    fun getVersionName(): String {
        val ctx = AppContextHolder.getContext()
        return ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName.orEmpty()
    }

    @JvmStatic
    fun isEmptyPackage(packageName: String?): Boolean = TextUtils.isEmpty(packageName)
}
