package listener

typealias ShowListener = AdShowListener
