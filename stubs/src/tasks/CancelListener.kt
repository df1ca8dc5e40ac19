// Stand-in for Play services tasks' OnCanceledListener.
package tasks

interface CancelListener {
    fun onCanceled()
}
