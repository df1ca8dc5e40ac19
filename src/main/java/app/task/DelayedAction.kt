package app.task

typealias DelayedAction = util.DelayedAction
