package listeners

typealias ShowOptions = listener.ShowOptions
