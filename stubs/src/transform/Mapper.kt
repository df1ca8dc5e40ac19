// Stand-in for a Play Billing internal function (declaration only).
package transform

interface Mapper {
    fun apply(o: Any?): Any?
}
