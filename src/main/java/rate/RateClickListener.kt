/*
 * Maps a tap on one of the rating dialog's views to an action, chosen by the index the dialog gave
 * this listener when it registered it.
 */
package rate

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class RateClickListener(
    private val dialog: RateDialogFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Index 0 is the background and 1 the close button. Indices 2 to 5 are stars one to four,
        // and 6 or any other value falls to the else branch, star five. A star tap replays that
        // star's animation with enter set to true.
        when (index) {
            0 -> {
                dialog.rated = true
            }
            1 -> {
                dialog.emptyAction()
                dialog.dismiss()
            }
            2 -> {
                dialog.rated = true
                val b = dialog.binding!!
                dialog.animateStar(b.star1 as AppCompatImageView, true)
            }
            3 -> {
                dialog.rated = true
                val b = dialog.binding!!
                dialog.animateStar(b.star2 as AppCompatImageView, true)
            }
            4 -> {
                dialog.rated = true
                val b = dialog.binding!!
                dialog.animateStar(b.star3 as AppCompatImageView, true)
            }
            5 -> {
                dialog.rated = true
                val b = dialog.binding!!
                dialog.animateStar(b.star4 as AppCompatImageView, true)
            }
            else -> {
                dialog.rated = true
                val b = dialog.binding!!
                dialog.animateStar(b.star5 as AppCompatImageView, true)
            }
        }
    }
}
