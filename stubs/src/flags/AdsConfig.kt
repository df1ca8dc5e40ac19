// Stand-in for the Google Mobile Ads SDK's flag reader (zzba.zzc()): declarations only.
package flags

abstract class AdsConfig {
    abstract val flagStore: FlagStore

    interface FlagStore {
        fun get(flag: Any): Any?
    }

    companion object {
        lateinit var instance: AdsConfig
    }
}
