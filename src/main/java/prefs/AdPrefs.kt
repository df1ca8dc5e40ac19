package prefs

typealias AdPrefs = adprefs.AdPrefs
