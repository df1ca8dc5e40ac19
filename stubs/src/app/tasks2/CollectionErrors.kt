// Stand-in for kotlin.collections' internal throwIndexOverflow.
package app.tasks2

object CollectionErrors {
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
