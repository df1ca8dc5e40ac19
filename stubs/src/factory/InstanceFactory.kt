// Stand-in for Gson's internal ObjectConstructor.
package factory

interface InstanceFactory {
    fun createEnumMap(): Any
}
