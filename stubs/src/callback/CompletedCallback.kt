// Stand-in for AndroidAsync's CompletedCallback.
package callback

interface CompletedCallback {
    fun onError(e: Exception?)
}
