// Stand-in for NavigationUI's matchDestination: whether the destination or a parent has the id.
package navutil

import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy

object NavMatcher {
    fun matchDestination(destination: NavDestination, destId: Int): Boolean =
        destination.hierarchy.any { it.id == destId }
}
