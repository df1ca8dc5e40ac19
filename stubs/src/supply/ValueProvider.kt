// Shrunk name for Gson's ObjectConstructor (declaration only).
package supply

interface ValueProvider {
    fun create(): Any?
}
