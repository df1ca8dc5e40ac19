// Stand-in for the accessibility dismiss command of Material's SwipeDismissBehavior.
package accessibility

import android.view.View

interface ViewCommand {
    fun perform(view: View): Boolean
}
