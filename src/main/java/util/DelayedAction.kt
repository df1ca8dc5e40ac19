package util

import androidx.fragment.app.DialogFragment
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

/** Work posted for later, by kind: 20 ends the main board's key-press highlight, 22 closes the TV-auth dialog. */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            20 -> (target as MainBoardFragment).binding?.image20?.isSelected = false
            22 -> (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
