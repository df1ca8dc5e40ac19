/*
 * Reads the house-ad JSON into ContentAdsConfig and passes log calls on to AdsFactory.
 */
package helpers

import ads.ContentAdsBean
import ads.ContentAdsConfig
import factory.AdsFactory
import org.json.JSONObject

object AdHelpers {
    @JvmStatic
    fun log(tag: String, msg: String) = AdsFactory.log(tag, msg)

    /** House ads from {"ads": [{"title", "icon", "url"}, ...]}; null for an empty value. */
    @JvmStatic
    fun parseContentAdsConfig(json: String?): ContentAdsConfig? {
        if (json.isNullOrEmpty()) return null
        // An object without an "ads" array gives a config with a null list, while null or empty
        // text gives null.
        val ads = JSONObject(json).optJSONArray("ads") ?: return ContentAdsConfig(null)
        val list = ArrayList<ContentAdsBean>()
        for (i in 0 until ads.length()) {
            // Malformed text or a non-object entry throws; a missing field becomes an empty
            // string.
            val ad = ads.getJSONObject(i)
            list.add(ContentAdsBean(ad.optString("title"), ad.optString("icon"), ad.optString("url")))
        }
        return ContentAdsConfig(list)
    }
}
