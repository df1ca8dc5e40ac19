// R8-outlined string join: concat = a StringBuilder holding both.
package text

object StringUtils {
    @JvmStatic
    fun concat(a: String, b: String): StringBuilder = StringBuilder(a).append(b)
}
