// Stand-in for Gson's internal ObjectConstructor, which the code calls as createEnumMap() or construct().
package factory

interface InstanceFactory {
    fun createEnumMap(): Any = construct()!!

    fun construct(): Any? = createEnumMap()
}
