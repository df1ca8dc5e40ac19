// Stand-in for a transport-runtime dagger factory (a merged class picked by kind): provides nothing.
package providers

import javax.inject.Provider

class ComboProvider(val first: Provider<*>, val second: Provider<*>, val kind: Int) : Provider<Any> {
    override fun get(): Any = throw UnsupportedOperationException("transport runtime is not available")
}
