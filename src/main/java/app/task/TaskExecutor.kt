package app.task

typealias TaskExecutor = java.util.concurrent.Executor
