/*
 * A shared string callback that ignores the text it is given.
 */
package app.search

object NoOpStringCallback : (String) -> Unit {

    override fun invoke(text: String) {
        // No-op callback
    }
}
