package app.viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtrasDefaults.DEFAULT
) : CreationExtras() {

    init {
        // Seeds this instance with the initial entries once, at construction.
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override operator fun <T : Any?> get(key: Key<T>): T? {
        // A missing key yields null; the unchecked cast leaves a wrong value type to fail where
        // the caller uses it.
        return map[key] as T?
    }
}
