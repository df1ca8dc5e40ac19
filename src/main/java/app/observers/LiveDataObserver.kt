package app.observers

typealias LiveDataObserver<T> = home.LiveDataObserver<T>
