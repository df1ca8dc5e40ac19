// Stand-in for a library path builder's parts under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package paths

interface DoubleStringSource {
    fun getString(): String?

    fun getDouble(): Double?
}

class PathNode(val segment: String?, val next: PathNode?)

abstract class ValueWithPath
