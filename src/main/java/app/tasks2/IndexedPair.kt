package app.tasks2

/**
 * A value paired with its zero-based [index].
 * @property index the index of the value
 * @property value the value
 */
class IndexedPair(val index: Int, val value: Any?) {

    override fun toString(): String = "IndexedValue(index=$index, value=$value)"
    /**
     * For example, index 2 with a null value gives 2 * 31 + 0 = 62.
     */
    override fun hashCode(): Int = index.hashCode() * 31 + (value?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IndexedPair) return false

        if (index != other.index) return false
        if (value != other.value) return false

        return true
    }
}
