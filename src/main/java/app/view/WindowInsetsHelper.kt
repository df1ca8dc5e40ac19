/*
 * Static entry points that hand a view's window-insets listener to ViewCompat.
 */
package app.view

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

object WindowInsetsHelper {
    @JvmStatic
    fun setOnApplyWindowInsetsListener(view: View, listener: OnApplyWindowInsetsListener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    }

    /**
     * An alias with the same effect as setOnApplyWindowInsetsListener.
     */
    @JvmStatic
    fun setInsetsListener(view: View, listener: OnApplyWindowInsetsListener) = setOnApplyWindowInsetsListener(view, listener)
}
