package app.util

import android.content.Context

object DialogUtils {
    @JvmStatic
    fun showMessage(context: Context, resId: Int) = utils.DialogUtils.showToast(context, resId)
}
