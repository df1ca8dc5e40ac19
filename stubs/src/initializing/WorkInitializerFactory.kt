// Stand-in for transport-runtime's work initializer factory: holds its arguments only.
package initializing

class WorkInitializerFactory(val executorProvider: Any?, val eventStoreProvider: Any?, val schedulerProvider: Any?, val guardProvider: Any?)
