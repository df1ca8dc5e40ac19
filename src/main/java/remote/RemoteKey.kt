package remote

typealias RemoteKey = keys.RemoteKey
