// Stand-in for a library pair of two objects.
package util

abstract class ObjectPair {
    abstract val first: Any?
    abstract val second: Any?
}
