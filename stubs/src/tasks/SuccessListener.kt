// Stand-in for Play services tasks' OnSuccessListener.
package tasks

interface SuccessListener {
    fun onSuccess(result: Any?)
}
