package app.common

typealias AdsFactory = factory.AdsFactory
