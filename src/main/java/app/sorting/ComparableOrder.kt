/*
 * Compares two values in their natural order or in reverse order, and `reversed()` switches
 * between the two constants.
 */
package app.sorting

internal enum class ComparableOrder : Comparator<Comparable<Any?>> {
    NATURAL_ORDER,
    REVERSE_ORDER {
        // This overrides the base `reversed()`, so reversing twice returns to `NATURAL_ORDER`.
        override fun reversed(): Comparator<Comparable<Any?>> {
            return ComparableOrder.NATURAL_ORDER
        }
    };

    override fun compare(o1: Comparable<Any?>, o2: Comparable<Any?>): Int {
        // Reverse order swaps the operands: comparing 1 with 2 gives a negative result in natural
        // order and a positive one in reverse order.
        return if (this == ComparableOrder.NATURAL_ORDER) o1.compareTo(o2) else o2.compareTo(o1)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return ComparableOrder.REVERSE_ORDER
    }
}
