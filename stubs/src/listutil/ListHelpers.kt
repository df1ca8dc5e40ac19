// Shrunk names for kotlin-stdlib's collection helpers: toArrayList = a new ArrayList of the items, first = the first item.
package listutil

object ListHelpers {
    @JvmStatic
    fun toArrayList(items: Collection<*>): ArrayList<Any?> = ArrayList(items)

    @JvmStatic
    fun first(items: List<*>): Any? = items.first()
}
