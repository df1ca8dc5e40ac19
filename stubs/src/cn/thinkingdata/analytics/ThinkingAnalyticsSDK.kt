// Stand-in for the ThinkingData analytics SDK's crash tracking (merged into app.core.adapters.MultiAdapter): never tracks a crash; tracking only logs.
package cn.thinkingdata.analytics

import android.util.Log
import org.json.JSONObject

interface p_2 {
    fun process(sdk: ThinkingAnalyticsSDK)
}

class ThinkingAnalyticsSDK {
    fun shouldTrackCrash(): Boolean = false

    fun autoTrack(eventName: String, properties: JSONObject) {
        Log.d("ThinkingAnalytics", eventName + " " + properties)
    }
}

object TDPresetProperties {
    @JvmField
    val disableList: List<String> = emptyList()
}
