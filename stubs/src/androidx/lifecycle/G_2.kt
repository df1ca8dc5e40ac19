// Shrunk name for lifecycle's MutableLiveData: g = postValue (set from any thread).
package androidx.lifecycle

open class G_2<T> : MutableLiveData<T>() {
    fun g(value: T) = postValue(value)
}
