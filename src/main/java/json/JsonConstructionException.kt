package json

typealias JsonConstructionException = com.google.gson.JsonIOException
