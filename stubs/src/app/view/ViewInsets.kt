// Stand-in for Material's insets listener under invented names (merged into app.core.adapters.MultiAdapter): declaration only; WindowInsetsCompat is androidx's WindowInsetsCompat.
package app.view

import android.view.View
import androidx.core.view.WindowInsetsCompat

interface ViewInsetsListener {
    fun onApplyWindowInsets(v: View?, origPadding: WindowInsetsCompat?): WindowInsetsCompat?
}
