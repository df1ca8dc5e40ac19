/*
 * A function object that does nothing, and NO_OP is one shared instance of it.
 */
package app.ui.dialog

class NoOpAction : () -> Unit {
    override fun invoke() {}

    companion object {
        val NO_OP = NoOpAction()
    }
}
