package launch

typealias AdsFactory = factory.AdsFactory
