// Stand-in for an unidentified merged library callback token: declaration only.
package tasks

interface CallbackToken {
    fun proceed()
}
