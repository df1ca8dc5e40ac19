package prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** The user's settings and the remote's state: connection switches, last TV, token, favourites, rating. */
class AppPreferences private constructor() {
    @JvmField
    val prefs: SharedPreferences = AppContextHolder.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    @JvmField
    val preferences: SharedPreferences = prefs

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        private val shared by lazy { AppPreferences() }

        @JvmStatic
        fun getInstance(): AppPreferences = shared

        @JvmStatic
        fun get(): AppPreferences = shared
    }
}
