/*
 * Turns touches on remote key buttons into commands sent over the connection held by the
 * fragment's view model. A down event posts the shared runnable 500 ms ahead. An up event cancels
 * it, then reads the shared longPressOccurred flag to choose between a Release and a Click action
 * for the key mapped from the stored view's id, and afterwards calls the view model's onKeySent.
 * The Refs, handler and runnable all come from the caller, so state that must survive between
 * events lives in objects the caller also holds. Every path returns true, so the listener consumes
 * the whole gesture.
 */
package app.remote.ui

import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import connection.ConnectionInfo
import app.controls.DirectionFragment
import app.input.DispatchRunnable
import kotlin.jvm.internal.Ref
import keys.RemoteKey
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

// Sends "Click" on a short tap and "Release" after a long press for the remote's key buttons.
// Mode 0 serves MainBoardFragment, mode 1 serves DirectionFragment.
class RemoteKeyTouchListener private constructor(
    val mode: Int,
    val view: View,
    val downTime: Ref.LongRef,
    val handler: Handler,
    val runnable: Runnable,
    val longPressOccurred: Ref.BooleanRef,
    val fragment: Fragment,
) : View.OnTouchListener {
    /**
     * Builds mode 0 for a MainBoardFragment. Because the primary constructor is private, this and
     * the next constructor are the only ways in, which keeps mode and fragment type paired so the
     * casts in onTouch hold.
     */
    constructor(
        view: View,
        downTime: Ref.LongRef,
        handler: Handler,
        runnable: DispatchRunnable,
        longPressOccurred: Ref.BooleanRef,
        fragment: MainBoardFragment
    ) : this(0, view, downTime, handler, runnable, longPressOccurred, fragment)

    /**
     * Builds mode 1 for a DirectionFragment, with the view typed as an AppCompatImageView and the
     * parameters in a different order from the mode 0 constructor.
     */
    constructor(
        downTime: Ref.LongRef,
        handler: Handler,
        runnable: DispatchRunnable,
        longPressOccurred: Ref.BooleanRef,
        view: AppCompatImageView,
        fragment: DirectionFragment
    ) : this(1, view, downTime, handler, runnable, longPressOccurred, fragment)

    /**
     * Returning true consumes every event, so the view's own onTouchEvent does not run, and
     * neither do any click or long-click listeners on the view. Branches test the stored view's id
     * rather than v; the two agree when the listener is attached to that same view. Actions other
     * than down, up and cancel, such as moves, change nothing.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Holds the connection read for the key being sent; it is assigned at most once per up
        // event, on whichever branch matches.
        val currentConnection: ConnectionInfo?
        when (mode) {
            0 -> {
                // The cast holds because mode 0 comes only from the constructor that takes a
                // MainBoardFragment.
                val mainBoardFragment = fragment as MainBoardFragment
                when (event.action) {
                    // Action 0 is MotionEvent.ACTION_DOWN. Posting the runnable 500 ms ahead makes
                    // it the long-press timer: an up before 500 ms removes it unrun, while a later
                    // up finds it has already run.
                    0 -> {
                        // The selected state is set on down and cleared on up or cancel.
                        view.isSelected = true
                        // Only written here; the LongRef is shared by reference, so any holder of
                        // the same object sees the press start time.
                        downTime.element = System.currentTimeMillis()
                        // The same Runnable object is later handed to removeCallbacks on up and
                        // cancel, and that shared identity is what lets those calls find and drop
                        // the pending post.
                        handler.postDelayed(runnable, 500)
                    }

                    // Example: a 200 ms press removes the runnable before it runs and, with the
                    // flag still false, sends Click. An 800 ms press lets the runnable run at 500
                    // ms, and if the flag is true by the time of the up, Release is sent instead.
                    MotionEvent.ACTION_UP -> {
                        view.isSelected = false
                        // Removing first means a runnable that is still pending cannot run after
                        // the finger lifts; if it already ran, this call does nothing.
                        handler.removeCallbacks(runnable)
                        // Only the flag separates a long press from a tap at this point; the
                        // elapsed time stored in downTime is not compared here.
                        if (longPressOccurred.element) {
                            // The flag is reset before the id is checked, so the next gesture
                            // starts as a tap unless the flag is raised again, even when this id
                            // is unmapped.
                            longPressOccurred.element = false
                            // Each id maps to one key name: up to KEY_UP, down to KEY_DOWN, left
                            // to KEY_LEFT, right to KEY_RIGHT, vol_up to KEY_VOLUP, vol_down to
                            // KEY_VOLDOWN, fastforward to KEY_FF and rewind to KEY_REWIND. The
                            // same table repeats for Click below and for both actions in mode 1.
                            if (view.id == R.id.up) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                // The connection is read at up time, not at down time, so the
                                // connection present when the finger lifts decides whether
                                // anything is sent.
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    // The action string is the only difference from the tap
                                    // branch: Release here and Click there, with the same key
                                    // name.
                                    currentConnection.send("KEY_UP", "Release")
                                }
                                // onKeySent is called even when no connection is set and nothing
                                // went out, so the view model hears about every mapped key that is
                                // handled.
                                mainBoardViewModel.onKeySent()
                                // Each mapped key returns at once, so at most one command goes out
                                // per up event.
                                return true
                            } else if (view.id == R.id.down) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_DOWN", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.left) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_LEFT", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.right) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_RIGHT", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_up) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLUP", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_down) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLDOWN", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.fastforward) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_FF", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.rewind) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_REWIND", "Release")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else {
                                // A long press on a view with none of the eight ids sends nothing,
                                // skips onKeySent and still consumes the event.
                                return true
                            }
                        } else {
                            // Tap path, reached whenever the flag is false at up time; the mapped
                            // key is sent once with Click.
                            if (view.id == R.id.up) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_UP", "Click")
                                }
                                // onKeySent runs only after the send call has returned, so the
                                // view model is told once the key has been handed to the
                                // connection.
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.down) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_DOWN", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.left) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_LEFT", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.right) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_RIGHT", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_up) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLUP", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_down) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLDOWN", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.fastforward) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                currentConnection =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_FF", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.rewind) {
                                val mainBoardViewModel = mainBoardFragment.viewModel
                                val currentConnection2 =
                                    mainBoardViewModel.connection.value as ConnectionInfo?
                                if (currentConnection2 != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection2.send("KEY_REWIND", "Click")
                                }
                                mainBoardViewModel.onKeySent()
                                return true
                            }
                        }
                    }
                    // A cancelled gesture drops the pending long press and sends nothing.
                    MotionEvent.ACTION_CANCEL -> {
                        view.isSelected = false
                        // Cancel leaves longPressOccurred as it is; only an up event clears the
                        // flag.
                        handler.removeCallbacks(runnable)
                    }
                }
                // Reached for down, cancel, other actions and a tap on an unmapped id, each of
                // which is consumed without a send.
                return true
            }

            else -> {
                // The cast holds because mode 1 comes only from the constructor that takes a
                // DirectionFragment.
                val directionFragment = fragment as DirectionFragment
                when (event.action) {
                    // Action 0 is ACTION_DOWN and starts the same 500 ms timer as mode 0, but this
                    // mode never changes the view's selected state.
                    0 -> {
                        // Written for other holders of the shared LongRef, as in mode 0.
                        downTime.element = System.currentTimeMillis()
                        handler.postDelayed(runnable, 500)
                    }

                    // Mirrors the mode 0 up handling: it cancels the timer, then picks Release or
                    // Click from the flag and sends the key mapped from the stored view's id
                    // through the DirectionFragment's view model.
                    MotionEvent.ACTION_UP -> {
                        handler.removeCallbacks(runnable)
                        if (longPressOccurred.element) {
                            // Cleared before any id is checked, so even an unmapped id leaves the
                            // flag false for the next gesture.
                            longPressOccurred.element = false
                            // Example: a 700 ms hold on R.id.up with the flag raised sends KEY_UP
                            // with Release, calls onKeySent and returns true.
                            if (view.id == R.id.up) {
                                val directionViewModel = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_UP", "Release")
                                }
                                // Called whether or not a connection was present.
                                directionViewModel.onKeySent()
                                return true
                            } else if (view.id == R.id.down) {
                                val directionViewModel2 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel2.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_DOWN", "Release")
                                }
                                directionViewModel2.onKeySent()
                                return true
                            } else if (view.id == R.id.left) {
                                val directionViewModel3 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel3.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_LEFT", "Release")
                                }
                                directionViewModel3.onKeySent()
                                return true
                            } else if (view.id == R.id.right) {
                                val directionViewModel4 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel4.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_RIGHT", "Release")
                                }
                                directionViewModel4.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_up) {
                                val directionViewModel5 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel5.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLUP", "Release")
                                }
                                directionViewModel5.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_down) {
                                val directionViewModel6 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel6.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLDOWN", "Release")
                                }
                                directionViewModel6.onKeySent()
                                return true
                            } else if (view.id == R.id.fastforward) {
                                val directionViewModel7 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel7.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_FF", "Release")
                                }
                                directionViewModel7.onKeySent()
                                return true
                            } else if (view.id == R.id.rewind) {
                                val directionViewModel8 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel8.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_REWIND", "Release")
                                }
                                directionViewModel8.onKeySent()
                                return true
                            } else {
                                // A long press on an unmapped id ends here with nothing sent and
                                // no onKeySent call.
                                return true
                            }
                        } else {
                            // Tap path for mode 1: with the flag false, the mapped key is sent
                            // once as Click.
                            if (view.id == R.id.up) {
                                val directionViewModel9 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel9.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_UP", "Click")
                                }
                                directionViewModel9.onKeySent()
                                return true
                            } else if (view.id == R.id.down) {
                                val directionViewModel10 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel10.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_DOWN", "Click")
                                }
                                directionViewModel10.onKeySent()
                                return true
                            } else if (view.id == R.id.left) {
                                val directionViewModel11 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel11.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_LEFT", "Click")
                                }
                                directionViewModel11.onKeySent()
                                return true
                            } else if (view.id == R.id.right) {
                                val directionViewModel12 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel12.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_RIGHT", "Click")
                                }
                                directionViewModel12.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_up) {
                                val directionViewModel13 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel13.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLUP", "Click")
                                }
                                directionViewModel13.onKeySent()
                                return true
                            } else if (view.id == R.id.vol_down) {
                                val directionViewModel14 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel14.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_VOLDOWN", "Click")
                                }
                                directionViewModel14.onKeySent()
                                return true
                            } else if (view.id == R.id.fastforward) {
                                val directionViewModel15 = directionFragment.viewModel
                                currentConnection =
                                    directionViewModel15.connection.value as ConnectionInfo?
                                if (currentConnection != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection.send("KEY_FF", "Click")
                                }
                                directionViewModel15.onKeySent()
                                return true
                            } else if (view.id == R.id.rewind) {
                                val directionViewModel16 = directionFragment.viewModel
                                // As with the other keys, a missing connection skips the send, but
                                // onKeySent below still runs.
                                val currentConnection3 =
                                    directionViewModel16.connection.value as ConnectionInfo?
                                if (currentConnection3 != null) {
                                    val command = RemoteKey.KEY_0
                                    currentConnection3.send("KEY_REWIND", "Click")
                                }
                                directionViewModel16.onKeySent()
                                return true
                            }
                        }
                    }
                    // A cancelled gesture drops the pending long press and sends nothing.
                    MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(runnable)
                }
                // Reached for down, cancel, moves and a tap on an unmapped id; the event is
                // consumed without any send.
                return true
            }
        }

    }
}
