package prefs

typealias AdsTimeFormats = DateFormats
