// Stand-in for transport-runtime dagger factories that combine other providers: provides nothing.
package runtime

import javax.inject.Provider

class ProviderGroup(vararg val providers: Any?) : Provider<Any> {
    override fun get(): Any = throw UnsupportedOperationException("transport runtime is not available")
}
