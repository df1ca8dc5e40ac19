/*
 * Dismisses the premium dialog. When the owner has a callback, it first posts a PremiumRunnable
 * with argument 1 to the target activity's handler, to run 300 ms later. Both modes run identical
 * steps.
 */
package app.promo

import android.view.View
import app.ui.PremiumRunnable
import com.app.billing.client.activity.PremiumActivity

class PremiumDismissListener(
    val owner: PremiumDialogFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val callback = owner.callback
                if (callback != null) {
                    // The cast throws unless the callback's target is a PremiumActivity.
                    val holder = callback.target as PremiumActivity
                    holder.handler.postDelayed(PremiumRunnable(holder, 1), 300)
                }
                owner.dismiss()
            }
            else -> {
                val callback = owner.callback
                if (callback != null) {
                    val holder = callback.target as PremiumActivity
                    holder.handler.postDelayed(PremiumRunnable(holder, 1), 300)
                }
                owner.dismiss()
            }
        }
    }
}
