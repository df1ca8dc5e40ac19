package tasks

typealias AppContextHolder = executors.AppContextHolder
