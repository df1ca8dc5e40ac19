/*
 * Joins two to four strings; through Kotlin's string plus, a null part appears as the text "null".
 */
package strings

/** Outlined string concatenation. */
object Concat {
    @JvmStatic
    fun ofTwo(a: String?, b: String?): String = a + b

    @JvmStatic
    fun ofThree(a: String?, b: String?, c: String?): String = a + b + c

    @JvmStatic
    fun ofFour(a: String?, b: String?, c: String?, d: String?): String = a + b + c + d
}
