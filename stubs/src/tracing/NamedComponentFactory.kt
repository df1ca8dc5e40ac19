// Stand-in for Firebase's ComponentMonitor trace-wrapping factory (declaration only).
package tracing

import components.ComponentSpec

class NamedComponentFactory(val name: String, val component: ComponentSpec, val kind: Int)
