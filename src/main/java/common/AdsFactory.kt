package common

typealias AdsFactory = factory.AdsFactory
