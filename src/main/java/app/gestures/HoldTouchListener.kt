/*
 * Turns finger drags on the touchpad into arrow keys, and a touch that sent no arrow into Enter.
 * The touch anchor and the holding flag live on the fragment: they are set on down, moved forward
 * with each key and cleared on up or cancel. Each key goes out through the view model's current
 * connection, followed by onKeySent().
 */
package app.gestures

import android.view.MotionEvent
import android.view.View
import app.controls.SettingsFragment

/**
 * The touchpad: a drag sends one arrow key for every stepSize dp the finger travels along its
 * main axis; a touch that never moved that far is a tap and sends Enter.
 */
class HoldTouchListener(
    private val fragment: SettingsFragment,
    private val kind: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fragment.touchX = event.x
                fragment.touchY = event.y
                fragment.isHolding = false
            }
            MotionEvent.ACTION_MOVE -> {
                // The step is in pixels: stepSize 20 at density 2.75 gives 55 px.
                val step = fragment.stepSize * v.resources.displayMetrics.density
                val dx = event.x - fragment.touchX
                val dy = event.y - fragment.touchY
                val key = when {
                    // Horizontal wins when both axes moved equally; a shorter move gives no key
                    // yet.
                    Math.abs(dx) >= Math.abs(dy) && dx >= step -> "KEY_RIGHT"
                    Math.abs(dx) >= Math.abs(dy) && dx <= -step -> "KEY_LEFT"
                    Math.abs(dy) > Math.abs(dx) && dy >= step -> "KEY_DOWN"
                    Math.abs(dy) > Math.abs(dx) && dy <= -step -> "KEY_UP"
                    else -> null
                }
                if (key != null) {
                    // The anchor moves to the finger, so a long drag sends one key per step: 120
                    // px at 55 px steps sends two.
                    fragment.touchX = event.x
                    fragment.touchY = event.y
                    fragment.isHolding = true
                    send(key)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!fragment.isHolding) send("KEY_ENTER")
                fragment.isHolding = false
            }
            MotionEvent.ACTION_CANCEL -> fragment.isHolding = false
        }
        // Every event is consumed, so the view keeps receiving the move and up events.
        return true
    }

    private fun send(key: String) {
        val viewModel = fragment.getViewModel()
        viewModel.connectionInfo.value?.sendKey(key, "Click")
        viewModel.onKeySent()
    }
}
