// Stand-in for androidx.core AccessibilityViewCommand (obfuscated Q.t_2): declaration only.
package Q

import android.view.View

interface t_2 {
    fun e(value: View): Boolean
}
