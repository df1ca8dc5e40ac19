// Stand-in for a library HTTP response timing listener.
package responses

interface ResponseListener {
    fun onResponse(code: Int, startMillis: Long)

    fun onResponseError(code: Int, startMillis: Long, message: String?)
}
