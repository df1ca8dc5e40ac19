package app.apps.ui

import androidx.lifecycle.ViewModel
import json.JsonListUtils
import prefs.AppPreferences

/** The favourite app ids, in their saved order (the first is shown first). */
class AppsViewModel : ViewModel() {
    val apps = FavoriteAppsLoader()

    fun indexOfFavorite(appId: String): Int = apps.value.orEmpty().indexOf(appId)

    /** Saves the favourites when the tab stops. */
    fun release() {
        AppPreferences.getInstance().putString("favorite_app_list", JsonListUtils.toJson(apps.value))
    }
}
