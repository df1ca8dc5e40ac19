package prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** The ad and premium settings (ads config, premium flag, counters): one SharedPreferences file. */
class PrefsStore private constructor(private val context: Context) {
    @JvmField
    val prefs: SharedPreferences = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE)

    @JvmField
    val preferences: SharedPreferences = prefs

    fun putBoolean(key: String, value: Boolean, commit: Boolean) {
        val editor = prefs.edit().putBoolean(key, value)
        if (commit) editor.commit() else editor.apply()
    }

    fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    fun save(value: Int, key: String) = putInt(value, key)

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        private var store: PrefsStore? = null

        /** One instance per application (a new application, as in each test, gets its own). */
        @JvmStatic
        fun getInstance(): PrefsStore {
            val context = AppContextHolder.getContext()
            return store?.takeIf { it.context === context } ?: PrefsStore(context).also { store = it }
        }

        @JvmStatic
        fun instance(): PrefsStore = getInstance()
    }
}
