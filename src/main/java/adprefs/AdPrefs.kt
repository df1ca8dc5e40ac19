package adprefs

import prefs.PrefsStore

/** The ad settings under the name the ad and billing code use: the same store as [PrefsStore]. */
object AdPrefs {
    @JvmStatic
    fun getInstance(): PrefsStore = PrefsStore.getInstance()

    @JvmStatic
    fun instance(): PrefsStore = PrefsStore.getInstance()
}
