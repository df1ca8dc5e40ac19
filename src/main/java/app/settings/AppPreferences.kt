package app.settings

typealias AppPreferences = prefs.AppPreferences
