// Stand-in for firebase-components' Component (declaration only).
package components

class ComponentSpec(
    val name: String?,
    val interfaces: Any?,
    val dependencies: Any?,
    val instantiation: Int,
    val kind: Int,
    val factory: Any?,
    val events: Any?
)
