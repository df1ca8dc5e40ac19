// Stand-in for an obfuscated library static (v0.a_2) on a dead path of the merged TypedHolder: declaration only.
package v0

object a_2 {
    @JvmStatic
    fun s(value: Any?) {
    }
}
