/*
 * Forwards key-down presses from TextDialogFragment to its RemoteViewModel: delete (67) sends
 * empty text, and enter (66) sends enter, each followed by onInputSent.
 */
package app.search

import android.view.KeyEvent
import android.view.View

class SearchKeyListener(
    private val fragment: TextDialogFragment
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val viewModelLazy = fragment.viewModel
        return if (keyCode == 67 && event.action == 0) {
            val viewModel = viewModelLazy.value
            viewModel.connection.value?.sendText("")
            viewModel.onInputSent()
            // Returning false lets the view handle delete as well, while true at Enter consumes
            // the key.
            false
        } else if (keyCode == 66 && event.action == 0) {
            val viewModel = viewModelLazy.value
            viewModel.sendEnter()
            viewModel.onInputSent()
            true
        } else {
            false
        }
    }
}
