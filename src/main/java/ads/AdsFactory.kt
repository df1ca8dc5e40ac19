package ads

typealias AdsFactory = factory.AdsFactory
