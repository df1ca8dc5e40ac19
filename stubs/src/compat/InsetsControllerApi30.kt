// Stand-in for androidx.core's SoftwareKeyboardControllerCompat.Impl30.
package compat

import android.view.View
import android.view.WindowInsetsController

class InsetsControllerApi30(view: View?, kind: Int) {
    var view: View? = view
    var controller: WindowInsetsController? = null
}
