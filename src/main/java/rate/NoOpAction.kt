/*
 * A callable that does nothing when invoked; the rating dialog's default close callback.
 */
package rate

object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
