// Stand-in for play-services-tasks (obfuscated d4: Task i_2, its implementation q_2, OnCompleteListener d_2, Continuation b_2): declarations only.
package d4

abstract class i_2<T> {
    /** isSuccessful */
    abstract fun j(): Boolean

    /** getResult */
    abstract fun h(): T?

    /** getException */
    abstract fun g(): Exception?
}

abstract class q_2<T> : i_2<T>() {
    /** canceled */
    @JvmField
    var d = false
}

interface d_2<T> {
    fun onComplete(task: i_2<T>)
}

interface b_2<T, R> {
    fun q(value: i_2<T>): R
}
