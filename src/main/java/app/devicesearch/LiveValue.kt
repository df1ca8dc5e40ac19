package app.devicesearch

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A MutableLiveData that also answers the short names the screens use: d() reads, e(owner, observer) observes, f(v) sets. */
class LiveValue<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun d(): T? = value

    fun f(v: T) {
        value = v
    }

    fun e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
}
