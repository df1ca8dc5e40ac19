// Stand-in for a transport-runtime dagger factory: provides nothing.
package derived

import javax.inject.Provider

class DerivedProvider(val source: Provider<*>) : Provider<Any> {
    override fun get(): Any = throw UnsupportedOperationException("transport runtime is not available")
}
