/*
 * Shows a full-screen, frameless rating dialog with five stars, an emoji, a close button and a
 * red-point view. onCreateView finds each required child and bundles them into a
 * RateDialogBinding, throwing if one is missing. onViewCreated registers RateClickListener
 * instances and starts a hint in which animateStar lights star1, and each StarAnimationListener
 * starts the next star. After star five the listener posts blinkTask on the shared main-thread
 * handler, which onStop clears. Taps call animateStar with enter set to true, and the listener
 * then updates the other stars and the emoji.
 */
package rate

import androidx.viewbinding.ViewBindings
import blink.StarBlinkTask

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import samsung.remote.control.samsungtv.R

/**
 * Fields are public so RateClickListener and StarAnimationListener can read binding, set rated and
 * post on handler.
 */
class RateDialogFragment : DialogFragment() {

    /* ---------------- View-Binding ---------------- */
    var binding: RateDialogBinding? = null

    /* ---------------- State ------------------ */
    var rated = false
    var stopped = false
    /**
     * Created in onViewCreated and posted by StarAnimationListener 300 ms after the hint reaches
     * star five.
     */
    var blinkTask: StarBlinkTask? = null
    /**
     * Main-thread handler shared with StarAnimationListener; onStop removes everything queued on
     * it, so a pending blink does not run while stopped.
     */
    val handler = Handler(Looper.getMainLooper())

    /* ---------- close callback (no-op default) */
    val emptyAction: () -> Unit = NoOpAction

    /* ---------------- Life-cycle ----------------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style must be set before the dialog is created, which is why it is set in
        // onCreate and not later.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        val view = inflater.inflate(R.layout.dialog_rate, container, false)
        // id of the view looked up last, reported if it is missing
        var missingId = R.id.close_button_00b2
        // Each lookup below runs only if the previous one succeeded, and each first moves
        // missingId forward. When a view is absent, the exception below names that view; for
        // example, if star3 is missing, missingId stays at R.id.star3.
        val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.close_button_00b2)
        if (closeButton != null) {
            missingId = R.id.emoji
            val emoji = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.emoji)
            if (emoji != null) {
                missingId = R.id.star1
                val star1 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.star1)
                if (star1 != null) {
                    missingId = R.id.star2
                    val star2 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.star2)
                    if (star2 != null) {
                        missingId = R.id.star3
                        val star3 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.star3)
                        if (star3 != null) {
                            missingId = R.id.star4
                            val star4 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.star4)
                            if (star4 != null) {
                                missingId = R.id.star5
                                val star5 = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.star5)
                                if (star5 != null) {
                                    missingId = R.id.red_point
                                    val redPoint = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.red_point)
                                    if (redPoint != null) {
                                        // The cast throws ClassCastException if the inflated root
                                        // is not a ConstraintLayout. root is passed to RateDialogBinding twice.
                                        val root = view as ConstraintLayout
                                        missingId = R.id.view_0311
                                        // This view and the text view at 2131362695 are only
                                        // checked for presence and are not passed to RateDialogBinding.
                                        if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.view_0311) != null) {
                                            missingId = R.id.frame1
                                            val frame1 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame1)
                                            if (frame1 != null) {
                                                missingId = R.id.frame2
                                                val frame2 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame2)
                                                if (frame2 != null) {
                                                    missingId = R.id.frame3
                                                    val frame3 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame3)
                                                    if (frame3 != null) {
                                                        missingId = R.id.frame4
                                                        val frame4 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame4)
                                                        if (frame4 != null) {
                                                            missingId = R.id.frame5
                                                            val frame5 = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame5)
                                                            if (frame5 != null) {
                                                                missingId = R.id.view_0387
                                                                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.view_0387) != null) {
                                                                    // Built only once every lookup has passed; the
                                                                    // listeners read the stored binding through
                                                                    // binding!!.
                                                                    binding = RateDialogBinding(
                                                                        root, closeButton, emoji, star1, star2,
                                                                        star3, star4, star5, redPoint, root, frame1,
                                                                        frame2, frame3, frame4, frame5
                                                                    )

                                                                    // Make the window background transparent
                                                                    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                                                                    // Returns the same root view that was inflated, now
                                                                    // held by the binding.
                                                                    return binding!!.root as ConstraintLayout
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, binding!! throws NullPointerException in any listener or animation callback
        // that still fires.
        binding = null                       // release the views
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, once the dialog window exists; MATCH_PARENT on both axes,
        // together with the transparent background, makes the dialog fill the screen.
        requireDialog().window?.setLayout(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onStop() {
        // The flag is set and queued callbacks, including a posted blinkTask, are removed before
        // the base class stops the fragment.
        stopped = true
        handler.removeCallbacksAndMessages(null)
        super.onStop()
    }

    /* ---------------- View-logic ----------------- */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Indices 0 and 1 go to the background and close button, and 2 through 6 to stars one
        // through five. Then the hint starts at star1.
        super.onViewCreated(view, savedInstanceState)

        // tapping the background
        (binding!!.background as ConstraintLayout).setOnClickListener(RateClickListener(this, 0))
        (binding!!.close as AppCompatImageView).setOnClickListener(RateClickListener(this, 1))

        // red point hint, posted once the stars have been lit in turn
        blinkTask = StarBlinkTask(this, binding!!.redPoint as AppCompatImageView, binding!!.star5 as AppCompatImageView)
        // Clears anything still queued on the handler, such as a blink from an earlier view,
        // before the new hint chain starts.
        handler.removeCallbacksAndMessages(null)

        // star rating interactions
        (binding!!.star1 as AppCompatImageView).setOnClickListener(RateClickListener(this, 2))
        (binding!!.star2 as AppCompatImageView).setOnClickListener(RateClickListener(this, 3))
        (binding!!.star3 as AppCompatImageView).setOnClickListener(RateClickListener(this, 4))
        (binding!!.star4 as AppCompatImageView).setOnClickListener(RateClickListener(this, 5))
        (binding!!.star5 as AppCompatImageView).setOnClickListener(RateClickListener(this, 6))

        // start lighting the stars one after another
        animateStar(binding!!.star1 as AppCompatImageView, false)
    }

    /**
     * Highlights [star] and plays the star animation on it.
     *
     * @param star  the target star view
     * @param enter `true` when the user tapped the star, `false` while the stars are lit in turn
     */
    fun animateStar(star: AppCompatImageView, enter: Boolean) {
        // The star is lit before its animation starts; for a tapped star the listener then sets
        // the other stars relative to it.
        star.setImageResource(R.drawable.ic_star_on)

        // A new animation is loaded on each call, so each one carries its own listener holding
        // this star and its enter flag.
        val animSet = AnimationUtils.loadAnimation(context, R.anim.rate_star_pop)
        animSet.setAnimationListener(
            StarAnimationListener(star, enter, this))
        star.startAnimation(animSet)

    }
}
