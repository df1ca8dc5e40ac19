/*
 * Runs deferred work for the premium screen, chosen by type. Code 0 swaps any showing loading
 * dialog for a purchase success dialog, and code 1 leaves the screen through the close routing
 * while the activity is resumed. Any other code shows the badge and hides the progress bar once
 * the view is created.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import app.promo.PremiumDialogFragment
import app.tasks.ActivityHolder
import com.app.billing.client.activity.PremiumActivity

class PremiumRunnable(
    val activity: PremiumActivity,
    val type: Int,
) : Runnable { override fun run() {
        val index = this.type
        val activity = this.activity
        if (index == 0) {
            // Close a dialog that is still showing before the success dialog appears
            val dialog = activity.loadingDialog
            if (dialog != null) {
                val dialog2 = dialog.dialog
                if (dialog2 != null && dialog2.isShowing) {
                    dialog.dismiss()
                }
            }
            val newFragment = PremiumDialogFragment()
            newFragment.show(activity.supportFragmentManager, "iap_subs_success")
            // The new fragment takes the loadingDialog slot, so a later success can dismiss it the
            // same way; its dismiss listener is an ActivityHolder with code 12.
            activity.loadingDialog = newFragment
            newFragment.onDismissListener = ActivityHolder(activity, 12)
        } else if (index != 1) {
            if (activity.isCreated) {
                activity.binding.badgeIcon.visibility = View.VISIBLE
                activity.binding.progressBar.visibility = View.GONE
            }
        } else {
            // Skipped when the activity is not resumed. Unlike the close button, a splash origin
            // routes here to the main activity.
            if (activity.isResumed) {
                if (TextUtils.equals(activity.source, "splash_activity") || activity.isFromSettingsOrPolicy()) {
                    activity.openMainActivity()
                } else if (activity.isFirstLaunch()) {
                    activity.onSkipClicked()
                } else {
                    activity.finishWithCloseEvent()
                }
            }
        }
    }
}
