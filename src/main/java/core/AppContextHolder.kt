package core

typealias AppContextHolder = appcontext.AppContextHolder
