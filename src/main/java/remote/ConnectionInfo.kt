package remote

typealias ConnectionInfo = connection.ConnectionInfo
