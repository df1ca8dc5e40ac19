/*
 * Builds the discount dialog. It wires three close controls to CountdownDismissListener, starts a
 * countdown measured in whole hours, loops a fading and sliding hint, and plays a pulse over four
 * offer items one after another. The countdown view is kept as a field so the listeners can stop
 * its timer before dismissing. pulseAnimation builds each item's pulse and attaches a listener
 * that marks the item selected when its pulse starts.
 */
package app.promo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.BaseDialogFragment
import com.app.billing.client.view.ItemDiscountView
import com.app.billing.client.view.countdownview.CountdownView
import java.util.Calendar
import samsung.remote.control.samsungtv.R
import appcontext.AppContextHolder

class DiscountDialogFragment : BaseDialogFragment() {

    lateinit var itemOne: ItemDiscountView
    lateinit var itemTwo: ItemDiscountView
    lateinit var itemThree: ItemDiscountView
    lateinit var itemFour: ItemDiscountView
    /**
     * Holds the four item pulses chained in order. It is assigned and started at the end of
     * initViews.
     */
    lateinit var sequence: AnimatorSet

    var skipButton: View? = null
    /**
     * CountdownDismissListener reads this to cancel the timer. It stays null until initViews runs.
     */
    var countdownView: CountdownView? = null
    var closeView: View? = null
    var hintView: View? = null

    override fun initViews(host: AppCompatActivity, view: View) {
        val priceView = view.findViewById<TextView>(R.id.promo_price)
        val priceRealView = view.findViewById<TextView>(R.id.promo_price_real)
        countdownView = view.findViewById(R.id.countdown)

        val tomorrowView = view.findViewById<TextView>(R.id.promo_tomorrow)

        closeView = view.findViewById(R.id.close)
        closeView!!.setOnClickListener(CountdownDismissListener(this, 0))

        skipButton = view.findViewById(R.id.button_skip)
        // The skip button is optional in the layout, so it gets a listener only when it is found.
        if (skipButton != null) {
            skipButton!!.setOnClickListener(CountdownDismissListener(this, 1))
        }

        // This is mode 2. CountdownDismissListener handles all three modes the same way.
        view.findViewById<View>(R.id.close_x).setOnClickListener(CountdownDismissListener(this, 2))

        try {
            // Only the hour field is used, so minutes are ignored. At 14:35 the span is (24 - 14)
            // * 3600000 = 36,000,000 ms, which is ten hours and ends at 00:35. Any exception is
            // printed, and setup continues.
            val instance = Calendar.getInstance()
            // Count down the hours left until midnight
            countdownView?.start((24 - instance[Calendar.HOUR_OF_DAY]) * 3600000.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        hintView = view.findViewById(R.id.button_swipe)
        hintView!!.visibility = View.VISIBLE
        // repeatCount -1 loops the hint forever, with 1000 ms cycles after a single 500 ms start
        // delay.
        val alpha = ObjectAnimator.ofFloat(hintView, View.ALPHA, 0f, 1f, 0f)
        alpha.repeatCount = -1
        alpha.duration = 1000
        alpha.startDelay = 500
        // The shift is 8 dp rounded to whole pixels. At density 2.0, 8 * 2.0 + 0.5 = 16.5, which
        // truncates to 16 px.
        val translationX = ObjectAnimator.ofFloat(hintView, View.TRANSLATION_X, 0f,
                (8f * AppContextHolder.getContext().resources.displayMetrics.density + .5f).toInt().toFloat(),
                0f)
        translationX.repeatCount = -1
        translationX.duration = 1000
        translationX.startDelay = 500
        val animatorSet = AnimatorSet()
        animatorSet.play(alpha).with(translationX)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()

        itemOne = view.findViewById(R.id.item_grid_item)
        itemTwo = view.findViewById(R.id.item_history_item)
        itemThree = view.findViewById(R.id.item_extra_item)
        itemFour = view.findViewById(R.id.item_gallery_item)

        val aSet = pulseAnimation(itemOne)
        val bSet = pulseAnimation(itemTwo)
        val cSet = pulseAnimation(itemThree)

        val dSet = pulseAnimation(itemFour)

        sequence = AnimatorSet()
        // The before() links run the pulses strictly in turn. Each takes about 1000 ms including
        // its own delay, and the chain does not repeat.
        sequence.play(aSet).before(bSet)
        sequence.play(bSet).before(cSet)
        sequence.play(cSet).before(dSet)
        sequence.play(dSet)

        // The interpolator on the outer set is applied to every child animation. This replaces the
        // accelerate-decelerate interpolator set inside pulseAnimation.
        sequence.interpolator = LinearInterpolator()
        sequence.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_discount
    }

    companion object {

        /**
         * Scales the item to 80% and fades it to half opacity, then restores it. The three
         * animators run together for 500 ms after a 500 ms delay.
         */
        fun pulseAnimation(view: ItemDiscountView): AnimatorSet {
            val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f, 1f)
            scaleX.duration = 500
            scaleX.startDelay = 500

            val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f, 1f)
            scaleY.duration = 500
            scaleY.startDelay = 500


            val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.5f, 1f)
            alpha.duration = 500
            alpha.startDelay = 500


            val animatorSet = AnimatorSet()
            animatorSet.play(scaleX).with(scaleY).with(alpha)
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.addListener(ItemSelectAnimatorListener(view))
            return animatorSet
        }
    }
}
