// Stand-in for an unidentified merged library callback (LifecycleEventRunnable kind 0): declaration only.
package events

import tasks.CallbackToken

interface LifecycleCallback {
    fun dispatch(token: CallbackToken, executed: Boolean)
}
