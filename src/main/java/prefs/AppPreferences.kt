package prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** The user's settings and the remote's state: connection switches, last TV, token, favourites, rating. */
class AppPreferences private constructor(private val context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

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
        private var shared: AppPreferences? = null

        /** One instance per application (a new application, as in each test, gets its own). */
        @JvmStatic
        fun getInstance(): AppPreferences {
            val context = AppContextHolder.getContext()
            return shared?.takeIf { it.context === context } ?: AppPreferences(context).also { shared = it }
        }

        @JvmStatic
        fun get(): AppPreferences = getInstance()
    }
}
