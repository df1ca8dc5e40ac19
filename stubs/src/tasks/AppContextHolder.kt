// Stand-in: Play services' Tasks.call under the name the app imports.
package tasks

typealias AppContextHolder = executors.AppContextHolder
