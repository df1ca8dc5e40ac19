// Stand-in for a library factory callback.
package creation

interface Creator {
    fun create(): Any
}
