// Stand-in for Material's insets listener under invented names (merged into app.core.adapters.MultiAdapter): declaration only; ViewInsets is androidx's WindowInsetsCompat.
package app.view

import android.view.View

typealias ViewInsets = androidx.core.view.WindowInsetsCompat

interface ViewInsetsListener {
    fun onApplyWindowInsets(v: View?, origPadding: ViewInsets?): ViewInsets?
}
