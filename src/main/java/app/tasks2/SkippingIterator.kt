package app.tasks2

import sequences.SkipSequence

/**
 * Read-only iterator working in one of two modes: mode 0 wraps the elements of
 * an iterator in [IndexedPair]s, mode 1 skips a number of leading elements of
 * a [SkipSequence] before returning the rest.
 */
class SkippingIterator : Iterator<Any?> {
    @JvmField
    val mode: Int

    @JvmField
    val iterator: Iterator<Any?>

    /** Next index in mode 0, elements still to skip in mode 1. */
    @JvmField
    var counter: Int = 0

    constructor(sequence: SkipSequence) {
        mode = 1
        iterator = sequence.source.iterator()
        counter = sequence.count
    }

    constructor(iterator: Iterator<Any?>) {
        mode = 0
        this.iterator = iterator
    }

    /**
     * In mode 1, skipping happens lazily on the first hasNext() or next(). After that the counter
     * stays at 0, and a source shorter than the count gives false.
     */
    override fun hasNext(): Boolean {
        when (mode) {
            0 -> return iterator.hasNext()
            else -> while (true) {
                val remaining = counter
                if (remaining <= 0 || !iterator.hasNext()) {
                    return iterator.hasNext()
                }
                iterator.next()
                counter--
            }
        }
    }

    override fun next(): Any? {
        when (mode) {
            0 -> {
                val index = counter
                counter = index + 1
                // The index goes negative only after more than Int.MAX_VALUE elements, because the
                // counter is incremented before the check.
                if (index < 0) CollectionErrors.throwIndexOverflow()
                val value = iterator.next()
                return IndexedPair(index, value)
            }
            else -> while (true) {
                val remaining = counter
                if (remaining <= 0 || !iterator.hasNext()) {
                    // For example, with a skip count of 2 over [a, b, c], the first call returns
                    // c. If the source runs out while skipping, the error comes from the
                    // underlying iterator.
                    return iterator.next()
                }
                iterator.next()
                counter--
            }
        }
    }
}
