package app.keys

typealias RemoteKey = keys.RemoteKey
