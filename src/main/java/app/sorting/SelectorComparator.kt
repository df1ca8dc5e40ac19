/*
 * Orders items by a list of selector keys, checked in turn. The first key that differs decides the
 * order.
 */
package app.sorting

internal class SelectorComparator<T>(private vararg val selectors: Function1<T, Comparable<*>?>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var i = 0
        while (i < this.selectors.size) {
            val function1 = this.selectors[i]
            // `compareValues` places null before any non-null key. Each selector is called once
            // for `a` and once for `b`.
            val compareBy = compareValues(function1(a) as Comparable<Any?>?, function1(b) as Comparable<Any?>?)
            if (compareBy != 0) {
                // With selectors (name, age), ("Ann", 30) against ("Ann", 25) ties on name, so age
                // decides and the result is positive.
                return compareBy
            }
            i++
        }
        // This is also the result when all keys are equal or there are no selectors.
        return 0
    }
}
