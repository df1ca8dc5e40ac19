// Stand-in for androidx navigation's NavController as the merged code calls it.
package navigation

import android.content.Context
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

abstract class NavController {
    abstract val context: Context

    abstract fun getCurrentDestination(): NavDestination?

    abstract fun getGraph(): NavGraph

    abstract fun navigate(resId: Int, navOptions: NavOptions)
}
