package util

typealias AdPrefs = prefs.PrefsStore
