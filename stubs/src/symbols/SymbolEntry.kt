// Stand-in for fastjson's SymbolTable entry (declaration only).
package symbols

class SymbolEntry(@JvmField val value: Any, @JvmField val hash: Int) {
    @JvmField
    val chars: Any = value.toString().toCharArray()
}
