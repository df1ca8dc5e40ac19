package observers

typealias LiveDataObserver<T> = home.LiveDataObserver<T>
