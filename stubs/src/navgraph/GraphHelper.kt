// Stand-in for androidx navigation's NavGraph.findStartDestination.
package navgraph

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

object GraphHelper {
    fun findStartDestination(graph: NavGraph): NavDestination = graph.findStartDestination()
}
