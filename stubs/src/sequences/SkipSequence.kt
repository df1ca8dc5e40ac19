// Stand-in for kotlin.sequences' internal DropSequence: the source and the count of leading elements to skip.
package sequences

class SkipSequence(val source: Sequence<Any?>, val count: Int) : Sequence<Any?> {
    override fun iterator(): Iterator<Any?> = app.tasks2.SkippingIterator(this)
}
