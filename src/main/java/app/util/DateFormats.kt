package app.util

typealias DateFormats = prefs.DateFormats
