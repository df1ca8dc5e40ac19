// Stand-in for androidx.webkit's internal feature list (R8-merged into AppUtils): declaration only.
package features

abstract class FeatureFlag(val name: String) {
    abstract fun isAvailable(): Boolean

    abstract fun isEnabled(): Boolean

    companion object {
        @JvmField
        val VALUES: Set<FeatureFlag> = HashSet()
    }
}

class FeatureRegistry private constructor() {
    companion object {
        @JvmField
        val DEFAULT = FeatureRegistry()
    }
}
