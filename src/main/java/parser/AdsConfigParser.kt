/*
 * Turns the ads config JSON into AdsConfigData: each entry of "ads" becomes a placement with its
 * units, and top-level fields fill the rest. Click counts are read back from the ad preferences,
 * one key per platform.
 */
package parser

import adsconfig.AdUnit
import adsconfig.AdsConfigData
import adsconfig.LogTags
import org.json.JSONArray
import org.json.JSONObject
import prefs.PrefsStore

/** Reads the ads config JSON (placements under "ads") and the per-network click counters. */
object AdsConfigParser {
    /** Throws on anything that is not a JSON object. */
    @JvmStatic
    fun parse(json: String?): AdsConfigData {
        // A null json fails here at the !! before any parsing.
        val root = JSONObject(json!!)
        val placements = ArrayList<LogTags>()
        val ads = root.optJSONArray("ads")
        // A missing "ads" array gives an empty placement list, not an error.
        if (ads != null) for (i in 0 until ads.length()) {
            val ad = ads.getJSONObject(i)
            val units = ArrayList<AdUnit>()
            val unitArray = ad.optJSONArray("units")
            if (unitArray != null) for (j in 0 until unitArray.length()) {
                val unit = unitArray.getJSONObject(j)
                // Absent fields default through the opt getters: "" for strings, 0 for ints.
                units.add(AdUnit(unit.optString("platform"), unit.optString("type"), unit.optString("id"), unit.optString("size")))
            }
            placements.add(LogTags(ad.optString("id"), ad.optInt("status"), ad.optInt("load_mode"), ad.optInt("limit"),
                ad.optInt("size"), ad.optString("color"), text(ad, "options"), units))
        }
        return AdsConfigData(placements, text(root, "content_ads_config"), root.optInt("max_ad_clicks"),
            root.optInt("ads_start_session"), root.optInt("sub_promote"), root.optString("sub_default"),
            strings(root.optJSONArray("sub_list")), root.optInt("min_version"), root.optInt("suggest_version"))
    }

    /** How often the ads of [platform] were clicked, as counted by AdController.onAdClicked. */
    @JvmStatic
    fun getClickCount(platform: String): Int =
        PrefsStore.getInstance().prefs.getInt("key_cur_click_count_$platform", 0)

    /**
     * Keeps a field as text, so a nested options object becomes its JSON string; an absent field
     * or JSON null gives null.
     */
    private fun text(obj: JSONObject, name: String): String? = if (obj.isNull(name)) null else obj.get(name).toString()

    /**
     * A missing array gives null, an empty one an empty list.
     */
    private fun strings(array: JSONArray?): List<String>? =
        array?.let { (0 until it.length()).map { i -> it.getString(i) } }
}
