package dlna

/** Receives a GetPositionInfo reply: the PositionInfo, or the failure message. */
interface PositionCallback {
    fun onResult(o: Any?)

    fun onEmpty(message: String?)
}
