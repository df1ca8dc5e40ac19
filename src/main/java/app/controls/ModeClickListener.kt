/*
 * Forwards a click to a view model handler chosen by the construction index; index 3, and any
 * other value without a case, reaches the centre-icon handler.
 */
package app.controls

import android.view.View

class ModeClickListener(
    val fragment: SettingsFragment,
    val index: Int
)  : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> { fragment.getViewModel().onLeftIconClick() }
            1 -> { fragment.getViewModel().onRightIconClick() }
            2 -> { fragment.getViewModel().onActionClick() }
            else -> { fragment.getViewModel().onCenterIconClick() }
        }
    }
}
