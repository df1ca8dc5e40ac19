package app.actions

typealias DelayedAction = util.DelayedAction
