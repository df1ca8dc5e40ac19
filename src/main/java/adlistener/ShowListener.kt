package adlistener

typealias ShowListener = listener.AdShowListener
