/*
 * Shows a string resource as a short toast through utils.DialogUtils.
 */
package ui

import android.content.Context

object DialogUtils {
    @JvmStatic
    fun show(context: Context, resId: Int) {
        utils.DialogUtils.showToast(context, resId)
    }
}
