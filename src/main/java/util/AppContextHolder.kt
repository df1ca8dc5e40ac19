package util

typealias AppContextHolder = appcontext.AppContextHolder
