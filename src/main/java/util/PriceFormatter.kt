package util

typealias PriceFormatter = network.PriceFormatter
