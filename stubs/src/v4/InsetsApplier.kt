// Stand-in for Material's insets padding callback under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package v4

import android.view.View
import app.view.ViewInsets
import layout.Paddings

interface InsetsApplier {
    fun applyPadding(view: View?, insets: ViewInsets?, padding: Paddings): ViewInsets?
}
