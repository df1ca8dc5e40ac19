/*
 * Marks a discount item's title, icon and container as selected when its pulse starts. The other
 * callbacks do nothing, so the selection remains after the pulse ends or is cancelled.
 */
package app.promo

import android.animation.Animator
import com.app.billing.client.view.ItemDiscountView

class ItemSelectAnimatorListener(
    val item: ItemDiscountView,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        item.title.isSelected = true
        item.icon.isSelected = true
        item.container.isSelected = true
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
