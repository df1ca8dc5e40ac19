// Stand-in for transport-runtime's dagger component: holds the providers it is given.
package runtime

import javax.inject.Provider

class TransportComponent {
    lateinit var executorProvider: Provider<*>
    lateinit var contextProvider: Provider<*>
    lateinit var backendRegistryProvider: Provider<*>
    lateinit var creationContextProvider: Provider<*>
    lateinit var eventStoreProvider: Provider<*>
    lateinit var runtimeProvider: Provider<*>
}
