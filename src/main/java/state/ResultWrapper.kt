package state

import prefs.PrefsStore

/** The paywall's outcome. */
object ResultWrapper {
    /** Records that the user went past the paywall without buying. */
    @JvmStatic
    fun markSkipped() {
        PrefsStore.getInstance().putBoolean("key_premium_skipped", true, false)
    }
}
