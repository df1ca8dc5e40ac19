/*
 * Supplies no-argument callbacks whose invoke does nothing for any kind, so the three shared
 * instances differ only in their kind value.
 */
package app.search

class DefaultCallback(private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val NOOP: DefaultCallback = DefaultCallback(0)

        @JvmField
        val CONFIRM: DefaultCallback = DefaultCallback(1)

        @JvmField
        val CLOSE: DefaultCallback = DefaultCallback(2)
    }
}
