/*
 * Receives a cast error as a message string.
 */
package castbridge

interface CastErrorListener {
    fun onCastError(message: String)
}
