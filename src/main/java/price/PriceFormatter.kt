package price

typealias PriceFormatter = pricing.PriceFormatter
