// Stand-in for transport-runtime's uploader factory (a merged class picked by kind): holds what it is given.
package uploading

class UploaderFactory(val kind: Int) {
    var contextProvider: Any? = null
    var backendRegistryProvider: Any? = null
    var eventStoreProvider: Any? = null
    var schedulerProvider: Any? = null
    var executorProvider: Any? = null
    var guardProvider: Any? = null
    var eventClock: Any? = null
    var uptimeClock: Any? = null
    var clientHealthProvider: Any? = null
}
