package blink

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import rate.RateDialogFragment
import samsung.remote.control.samsungtv.R

/** Blinks the red point at the fifth star, with the star lit while the point shows, until the dialog stops. */
class StarBlinkTask(
    private val dialog: RateDialogFragment,
    private val redPoint: AppCompatImageView,
    private val star: AppCompatImageView
) : Runnable {
    override fun run() {
        if (dialog.stopped || dialog.binding == null) return
        val show = redPoint.visibility != View.VISIBLE
        redPoint.visibility = if (show) View.VISIBLE else View.INVISIBLE
        star.setImageResource(if (show) R.drawable.ic_star_on else R.drawable.ic_star_off)
        dialog.handler.postDelayed(this, 500)
    }
}
