package startup

/** What the splash knows once it is created: whether this is the first start of the app. */
class StartupRepository {
    val isFirstStart: Boolean = prefs.PrefsStore.getInstance().prefs.getInt("key_start_count", 0) <= 1
}
