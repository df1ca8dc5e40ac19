// Stand-in for the Google Mobile Ads SDK's flag registry: declarations only.
package flags

abstract class FlagRegistry {
    abstract val store: Store

    interface Store {
        fun get(flag: Any): Any?
    }

    companion object {
        lateinit var INSTANCE: FlagRegistry
    }
}
