/*
 * Shows the premium dialog and gives its skip text and close control their own
 * PremiumDismissListener. Modes 0 and 1 lead to identical handling.
 */
package app.promo

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import base.BaseDialogFragment
import samsung.remote.control.samsungtv.R

class PremiumDialogFragment : BaseDialogFragment() {

    override fun initViews(host: AppCompatActivity, view: View) {
        view.findViewById<View>(R.id.skip_text).setOnClickListener(PremiumDismissListener(this, 0))
        view.findViewById<View>(R.id.premium_close).setOnClickListener(PremiumDismissListener(this, 1))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_premium
    }
}
