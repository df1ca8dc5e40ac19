/*
 * Forwards a click to one of the fragment's view model handlers, chosen by the index given at
 * construction; any index without its own case falls through to the centre-icon handler.
 */
package app.controls

import android.view.View

class ControlClickListener(
    val fragment: DirectionFragment,
    val index: Int
)  : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> { fragment.getViewModel().onLeftIconClick() }
            1 -> { fragment.getViewModel().onRightIconClick() }
            2 -> { fragment.getViewModel().onActionClick() }
            3 -> { fragment.getViewModel().onDividerClick() }
            else -> { fragment.getViewModel().onCenterIconClick() }
        }
    }
}
