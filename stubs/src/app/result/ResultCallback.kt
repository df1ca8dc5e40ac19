// Stand-in for DataTransport's TransportScheduleCallback.
package app.result

fun interface ResultCallback {
    fun onResult(error: Throwable?)
}
