/*
 * Reacts to the star animations started by RateDialogFragment.animateStar. For a tapped star, it
 * sets the stars and emoji to match the chosen rating when the animation starts. Stars one to four
 * then get a thanks toast, while star five opens the app's store page, records a preference and
 * dismisses the dialog. During the hint, it starts the next star when each animation ends; after
 * star five it turns all stars off and posts the dialog's blinkTask.
 */
package rate

import prefs.AppPreferences
import samsung.remote.control.samsungtv.R
import utils.DialogUtils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.animation.Animation

import androidx.appcompat.widget.AppCompatImageView

/**
 * Anim listener for a star: `enter = true` when the user tapped it,
 * `enter = false` while the stars are lit one after another as a hint.
 */
class StarAnimationListener(
    private val star: AppCompatImageView,
    private val enter: Boolean,
    private val dialog: RateDialogFragment
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        // A tapped star is handled at the start so the rating shows while the pop plays; the hint
        // does nothing here.
        if (enter) {
            // prepare images before animation begins
            when (star.id) {
                // Each branch lights every star below the tapped one and turns off every star
                // above it; animateStar already lit the tapped star. For star3, stars one and two
                // are on, four and five are off, and the emoji is set to emoji three.
                R.id.star1 -> { // ivStar1
                    (dialog.binding!!.star2 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star3 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star4 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star5 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.emoji as AppCompatImageView).setImageResource(R.drawable.ic_rate_emoji_1)
                }
                R.id.star2 -> { // ivStar2
                    (dialog.binding!!.star1 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star3 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star4 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star5 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.emoji as AppCompatImageView).setImageResource(R.drawable.ic_rate_emoji_2)
                }
                R.id.star3 -> { // ivStar3
                    (dialog.binding!!.star1 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star2 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star4 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.star5 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.emoji as AppCompatImageView).setImageResource(R.drawable.ic_rate_emoji_3)
                }
                R.id.star4 -> { // ivStar4
                    (dialog.binding!!.star1 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star2 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star3 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star5 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                    (dialog.binding!!.emoji as AppCompatImageView).setImageResource(R.drawable.ic_rate_emoji_4)
                }
                R.id.star5 -> { // ivStar5
                    (dialog.binding!!.star1 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star2 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star3 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.star4 as AppCompatImageView).setImageResource(R.drawable.ic_star_on)
                    (dialog.binding!!.emoji as AppCompatImageView).setImageResource(R.drawable.ic_rate_emoji_5)
                    // Open the app's Play Store page
                    val ctx: Context = dialog.requireContext()
                    // Package name of the running app, used as the id query parameter of the store
                    // URL.
                    val pkg = ctx.applicationContext.packageName
                    try {
                        ctx.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")).apply {
                                // NEW_TASK lets the intent start even when the context is not an
                                // activity.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                        )
                    } catch (e: ActivityNotFoundException) {
                        // When no app can open the link, the trace is printed and the code goes on
                        // to the preference and dismiss below.
                        e.printStackTrace()
                    }
                    // Stored whether or not the store page opened.
                    AppPreferences.getInstance().putBoolean("key_rate_128", true)
                    dialog.dismiss()
                    // Returning here skips the thanks toast, which only stars one to four reach.
                    return
                }
                else -> return
            }
            // Reached for stars one to four; an unknown id has already returned without a toast.
            DialogUtils.showToast(dialog.requireContext(), R.string.rate_thanks)
        }
    }

    override fun onAnimationEnd(animation: Animation) {
        if (enter) return // a tapped star does not continue the hint
        // The hint passes from star1 to star2 and on up to star5, each through a new animateStar
        // call with enter set to false.
        when (star.id) {
            R.id.star1 -> dialog.animateStar(dialog.binding!!.star2 as AppCompatImageView, false)
            R.id.star2 -> dialog.animateStar(dialog.binding!!.star3 as AppCompatImageView, false)
            R.id.star3 -> dialog.animateStar(dialog.binding!!.star4 as AppCompatImageView, false)
            R.id.star4 -> dialog.animateStar(dialog.binding!!.star5 as AppCompatImageView, false)
            R.id.star5 -> {
                (dialog.binding!!.star1 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                (dialog.binding!!.star2 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                (dialog.binding!!.star3 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                (dialog.binding!!.star4 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                (dialog.binding!!.star5 as AppCompatImageView).setImageResource(R.drawable.ic_star_off)
                // Posted on the dialog's handler so onStop can cancel it; nothing is posted if
                // blinkTask is null.
                dialog.blinkTask?.let { dialog.handler.postDelayed(it, 300) }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) { /* no-op */ }
}
