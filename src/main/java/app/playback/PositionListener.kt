package app.playback

typealias PositionListener = dlna.PositionCallback
