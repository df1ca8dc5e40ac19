// Stand-in for a library pending request with an optional result callback.
package requests

abstract class PendingRequest {
    abstract val callback: Callback?

    interface Callback {
        fun deliver(error: Any?, result: String?)
    }
}
