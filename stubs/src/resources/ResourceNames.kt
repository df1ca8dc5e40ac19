// Stand-in for androidx navigation's NavDestination.getDisplayName.
package resources

import android.content.Context
import androidx.navigation.NavDestination

object ResourceNames {
    fun displayName(context: Context, id: Int): String = NavDestination.getDisplayName(context, id)
}
