package app.util

import android.content.Context

object DialogUtils {
    @JvmStatic
    fun showMessage(context: Context, resId: Int) = utils.DialogUtils.showToast(context, resId)

    /** kotlin.io's root length of a path (app.files.resolve): 1 for an absolute path here (Unix), else 0. */
    @JvmStatic
    fun rootLength(path: String): Int = if (path.startsWith(java.io.File.separatorChar)) 1 else 0
}
