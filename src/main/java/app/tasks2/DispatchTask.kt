package app.tasks2

import samsung.remote.control.samsungtv.start.StartActivity

/** Work a screen runs when it comes up; kind 9: the splash is resumed, its open ad may be asked for now. */
class DispatchTask(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        9 -> (owner as StartActivity).isResumed
        else -> null
    }
}
