// Stand-in name for androidx.core's AccessibilityViewCommand (declaration only).
package view

import android.view.View

interface ViewClickCallback {
    fun onViewClick(view: View?): Boolean
}
