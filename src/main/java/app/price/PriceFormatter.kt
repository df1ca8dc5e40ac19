package app.price

typealias PriceFormatter = pricing.PriceFormatter
