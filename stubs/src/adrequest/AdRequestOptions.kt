package adrequest

typealias AdRequestOptions = builders.ConfigBuilder
