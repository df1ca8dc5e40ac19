package functions

typealias Invokable = () -> Any?
