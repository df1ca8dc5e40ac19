package utils

import android.content.Context
import android.widget.Toast

object DialogUtils {
    @JvmStatic
    fun showToast(context: Context, resId: Int) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /** Like [showToast]; a null context (a detached fragment) shows nothing. */
    @JvmStatic
    fun showToastShort(context: Context?, resId: Int) {
        if (context != null) showToast(context, resId)
    }
}
