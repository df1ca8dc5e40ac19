// Stand-in for Play services tasks' OnFailureListener.
package tasks

interface FailureListener {
    fun onFailure(result: Exception)
}
