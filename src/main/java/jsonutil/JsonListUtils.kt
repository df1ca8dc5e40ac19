package jsonutil

typealias JsonListUtils = json.JsonListUtils
