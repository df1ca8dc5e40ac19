/*
 * Builds a live data holder for the favorite app ids kept as a JSON list under favorite_app_list
 * in app preferences, starting empty when nothing is stored.
 */
package app.apps.ui

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import json.JsonListUtils
import prefs.AppPreferences

object FavoriteAppsLoader : Function0<MutableLiveData<ArrayList<String>>> {
    override fun invoke(): MutableLiveData<ArrayList<String>> {
        val result = ArrayList<String>()

        // A failure while reading or parsing is only printed, so the caller still gets a holder,
        // with an empty list.
        try {
            val json = AppPreferences.getInstance()
                .getString("favorite_app_list")

            if (!TextUtils.isEmpty(json)) {
                val favorites: Collection<String> = JsonListUtils
                    .toList(json)
                if (favorites.isNotEmpty()) {
                    result.addAll(favorites)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return MutableLiveData(result)
    }
}
