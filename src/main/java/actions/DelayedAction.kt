package actions

typealias DelayedAction = util.DelayedAction
