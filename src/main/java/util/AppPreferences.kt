package util

typealias AppPreferences = prefs.AppPreferences
