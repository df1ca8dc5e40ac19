package settings

typealias AdPrefs = prefs.PrefsStore
