package app.viewmodel

typealias AdsFactory = factory.AdsFactory
