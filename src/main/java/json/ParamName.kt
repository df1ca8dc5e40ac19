package json

typealias ParamName = annotation.ParamName
