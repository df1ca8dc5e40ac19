package app.connection

typealias ConnectionHolder = connection.ConnectionHolder
