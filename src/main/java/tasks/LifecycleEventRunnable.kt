/*
 * Runs one of two jobs, chosen by the constructor. Kind 0 forwards a token and flag to a
 * LifecycleCallback. Kind 1 hands a lifecycle event to a LifecycleRegistry. target and secondArg
 * hold different types for each kind and are cast back in run.
 */
package tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import events.LifecycleCallback

class LifecycleEventRunnable : Runnable {
    val kind: Int
    val secondArg: Any
    val target: Any
    /**
     * Kind 0 passes this to dispatch unchanged. For kind 1 it starts false and blocks a second
     * dispatch.
     */
    var executed: Boolean = false

    constructor(callback: LifecycleCallback, token: CallbackToken, executed: Boolean) {
        this.kind = 0
        this.target = callback
        this.secondArg = token
        this.executed = executed
    }

    constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
        this.kind = 1
        this.target = event
        this.secondArg = registry
    }

    override fun run() {
        when (kind) {
            0 -> (target as LifecycleCallback).dispatch((secondArg as CallbackToken), executed)
            else -> if (!executed) {
                // Dispatch the event only once
                (this.secondArg as LifecycleRegistry).handleLifecycleEvent((target as Lifecycle.Event))
                executed = true
            }
        }
    }
}
