// Stand-in for Kotlin's IntRange under invented names (merged into app.core.adapters.MultiAdapter): contains checks first..last.
package bounds

class WindowBitsRange(val first: Int, val last: Int, val step: Int) {
    fun contains(value: Int): Boolean = value in first..last
}
