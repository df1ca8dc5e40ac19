package home

typealias ActivityCallback = app.tasks2.ActivityCallback
