// Stand-in for Material's insets padding callback under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package v4

import android.view.View
import androidx.core.view.WindowInsetsCompat
import layout.Paddings

interface InsetsApplier {
    fun applyPadding(view: View?, insets: WindowInsetsCompat?, padding: Paddings): WindowInsetsCompat?
}
