package app.connection

typealias ConnectionInfo = connection.ConnectionInfo
