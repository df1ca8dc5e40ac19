package preferences

typealias AppPreferences = prefs.AppPreferences
