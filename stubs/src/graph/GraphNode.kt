// Stand-in for navigation-common's NavDestination, NavGraph and the start-destination step (R8-merged into AppUtils): declaration only.
package graph

open class GraphNode

abstract class NodeRegistry : GraphNode() {
    abstract val rootNodeId: Int

    abstract fun findNode(id: Int, searchParents: Boolean): GraphNode?
}

class StartNodeLookup private constructor() : (GraphNode) -> GraphNode? {
    override fun invoke(node: GraphNode): GraphNode? = (node as? NodeRegistry)?.let { it.findNode(it.rootNodeId, true) }

    companion object {
        @JvmField
        val INSTANCE = StartNodeLookup()
    }
}
