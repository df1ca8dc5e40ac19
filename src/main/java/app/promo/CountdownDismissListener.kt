/*
 * Closes the discount dialog after stopping its countdown timer. Every mode runs the same steps:
 * under the timer's lock it sets the cancelled flag and removes pending message 1 from the timer's
 * handler, then it dismisses the owner.
 */
package app.promo

import android.view.View

class CountdownDismissListener(
    val owner: DiscountDialogFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0, 1 -> {
                // Stop the running countdown before closing the dialog
                val timer = owner.countdownView!!.timer
                if (timer != null) {
                    synchronized(timer) {
                        timer.cancelled = true
                        timer.handler.removeMessages(1)
                    }
                }
                owner.dismiss()
            }
            else -> {
                // The code is the same as for modes 0 and 1. countdownView!! throws if initViews
                // has not yet assigned a countdown view.
                val timer = owner.countdownView!!.timer
                if (timer != null) {
                    synchronized(timer) {
                        timer.cancelled = true
                        timer.handler.removeMessages(1)
                    }
                }
                owner.dismiss()
            }
        }
    }
}
