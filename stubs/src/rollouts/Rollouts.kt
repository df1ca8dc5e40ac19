// Stand-in for Firebase Remote Config's rollouts state under invented names (merged into app.core.adapters.MultiAdapter): plain holders.
package rollouts

data class RolloutAssignment(val rolloutId: String?, val variantId: String?, val parameterKey: String?, val parameterValue: String?, val templateVersion: Long)

class RolloutBuilder {
    var rolloutId: String? = null
    var variantId: String? = null
    var parameterKey: String? = null
    var parameterValue: String? = null
    var templateVersion = 0L
    var setFlags = 0

    fun build() = RolloutAssignment(rolloutId, variantId, parameterKey, parameterValue, templateVersion)
}

object RolloutConstants {
    const val version = 1
}

class RolloutsState(val rolloutAssignments: Set<RolloutAssignment>)
