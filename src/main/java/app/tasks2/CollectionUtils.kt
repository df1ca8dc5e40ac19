/*
 * Copies any collection into a new ArrayList for callers that need that concrete mutable type.
 */
package app.tasks2

object CollectionUtils {
    @JvmStatic
    fun <T> toArrayList(items: Collection<T>): ArrayList<T> = ArrayList(items)
}
