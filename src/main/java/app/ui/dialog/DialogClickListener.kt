/*
 * Handles clicks for BannerDialogFragment: mode 0 clears every pending handler callback and then
 * dismisses the dialog, and any other mode calls AdsFactory.startFaqActivity.
 */
package app.ui.dialog

import android.view.View

import factory.AdsFactory

class DialogClickListener(
    val dialog: BannerDialogFragment,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                dialog.handler.removeCallbacksAndMessages(null)
                dialog.dismiss()
            }
            else -> AdsFactory.startFaqActivity(dialog.requireActivity())
        }
    }
}
