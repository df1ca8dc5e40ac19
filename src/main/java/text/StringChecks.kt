/*
 * A prefix test that callers can run with or without case sensitivity.
 */
package text

object StringChecks {
    @JvmStatic
    fun startsWith(value: String, prefix: String, ignoreCase: Boolean): Boolean = value.startsWith(prefix, ignoreCase)
}
