package util

import androidx.fragment.app.DialogFragment
import app.renderer.RendererController
import com.android.cling.service.LocalFileService
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

/** Work posted for later, by kind: 4 polls a casting renderer's position, 6 runs the local file server, 20 ends the main board's key-press highlight, 22 closes the TV-auth dialog. */
class DelayedAction(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (target as RendererController).updatePosition()
            6 -> (target as LocalFileService).startServer()
            20 -> (target as MainBoardFragment).binding?.image20?.isSelected = false
            22 -> (target as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
