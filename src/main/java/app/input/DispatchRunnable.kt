/*
 * Runs one of three deferred actions, picked by mode, on loosely typed constructor arguments that
 * each branch casts to the types it expects. Mode 0 looks up an event's transport backend in the
 * scheduler and prepares the request. It then queues a ScheduleEventTask on the scheduler's task
 * queue and reports success or the error to a ResultCallback. Mode 1 and every other mode share
 * one long-press check: compare the clock with a start time in a mutable reference, set a shared
 * handled flag, and send the pressed view's key through a view model's connection. Mode 1 takes
 * that view model from a MainBoardFragment, other modes from a DirectionFragment.
 */
package app.input

import android.view.View
import app.controls.DirectionFragment
import app.event.EventDescriptor
import app.event.EventRequest
import java.util.concurrent.Executor
import keys.RemoteKey
import app.result.ResultCallback
import app.schedule.ScheduleEventTask
import app.transport.EventTransport
import kotlin.jvm.internal.Ref
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import java.util.logging.Logger

/**
 * The four Any fields are slots whose meaning depends on mode; a wrong type in any slot fails with
 * ClassCastException only when run executes, not at construction.
 */
class DispatchRunnable(
    val target: Any,
    val owner: Any,
    val extra: Any,
    val state: Any,
    val mode: Int
) : Runnable {
    /**
     * All work here happens on the calling thread, and only mode 0 hands further work to an
     * executor. Any mode other than 0 or 1, such as 2 or -1, takes the DirectionFragment branch.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Hands the event to its transport backend and queues it; the callback gets the outcome
                (target as EventScheduler).let { scheduler ->
                    val event = owner as EventDescriptor
                    val callback = extra as ResultCallback
                    val request = state as EventRequest
                    val logger: Logger = EventScheduler.logger
                    try {
                        // The lookup key is the event's transportName; an unregistered name yields
                        // null and the early return below, so nothing is queued.
                        val backend = scheduler.transports.find(event.transportName)
                        if (backend == null) {
                            val msg = "Transport backend '${event.transportName}' is not registered"
                            logger.warning(msg)
                            // The callback receives an IllegalArgumentException naming the
                            // transport, and return leaves run entirely, so onResult(null) is not
                            // reached.
                            callback.onResult(IllegalArgumentException(msg))
                            return
                        }
                        // prepare runs synchronously on this thread, so an exception it throws is
                        // caught below and passed to the callback instead of escaping run.
                        val prepared = (backend as EventTransport).prepare(request)
                        (scheduler.taskQueue as Executor).execute(ScheduleEventTask(scheduler, event, prepared, 1))
                        // Null reports that the task was handed to the executor; the callback is
                        // not passed to ScheduleEventTask, so the task's own outcome does not come
                        // back through it.
                        callback.onResult(null)
                    } catch (e: Exception) {
                        // Errors from find, prepare, the queue cast or execute all land here, are
                        // logged with their message, and are handed to the callback as the result.
                        logger.warning("Error scheduling event ${e.message}")
                        callback.onResult(e)
                    }
                }
            }
            1 -> {
                // A press held for at least 500 ms counts as a long press and sends the button's key
                val startTime = target as Ref.LongRef
                // handled is a mutable reference, so the true written below is visible to any
                // other code holding the same BooleanRef.
                val handled = owner as kotlin.jvm.internal.Ref.BooleanRef
                val view = extra as View
                val parent = state as MainBoardFragment
                // With startTime 1000 and the clock at 1499 the difference is 499 and nothing
                // happens; at 1500 it is exactly 500 and the key is sent, since the test is
                // inclusive.
                if (System.currentTimeMillis() - startTime.element >= 500L) {
                    // The flag is set before the view id is matched, so it becomes true even when
                    // the view is none of the buttons below and no key is sent.
                    handled.element = true
                    when (view.id) {
                        R.id.vol_up -> {
                            val vm = parent.viewModel
                            // If the connection value is null no key is sent, but onKeyPressed
                            // below still runs.
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                // Each button maps to one key name sent with the Press action; the
                                // eight ids in this branch use the same pattern with different
                                // names.
                                connection.sendKeyEvent("KEY_VOLUP", "Press")
                            }
                            // onKeyPressed runs once for each matched id, whether or not a
                            // connection existed.
                            vm.onKeyPressed()
                        }
                        R.id.vol_down -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_VOLDOWN", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.up -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_UP", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.down -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_DOWN", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.left -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_LEFT", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.right -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_RIGHT", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.fastforward -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_FF", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.rewind -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_REWIND", "Press")
                            }
                            vm.onKeyPressed()
                        }
                    }
                }
            }
            else -> {
                // Same long-press logic as mode 1, but the view model comes from a
                // DirectionFragment instead of a MainBoardFragment.
                val startTime = target as Ref.LongRef
                val handled = owner as kotlin.jvm.internal.Ref.BooleanRef
                val view = extra as View
                val parent = state as DirectionFragment
                // Same inclusive 500 ms threshold; a run before that point sends nothing and
                // leaves handled unchanged.
                if (System.currentTimeMillis() - startTime.element >= 500L) {
                    handled.element = true
                    when (view.id) {
                        R.id.vol_up -> {
                            val vm = parent.viewModel
                            // A null connection skips the send only; the view model is still
                            // notified below.
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_VOLUP", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.vol_down -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_VOLDOWN", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.up -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_UP", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.down -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_DOWN", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.left -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_LEFT", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.right -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_RIGHT", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.fastforward -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_FF", "Press")
                            }
                            vm.onKeyPressed()
                        }
                        R.id.rewind -> {
                            val vm = parent.viewModel
                            vm.connectionInfo.value?.let { connection ->
                                RemoteKey.KEY_0
                                connection.sendKeyEvent("KEY_REWIND", "Press")
                            }
                            // As in mode 1, ids outside these eight match nothing, so only the
                            // handled flag changes.
                            vm.onKeyPressed()
                        }
                    }
                }
            }
        }
    }
}
