package app.info

typealias AppVersionInfo = app.util.AppVersionInfo
