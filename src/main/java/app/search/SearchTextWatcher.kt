/*
 * Has two roles by index: index 0 enables the binding's third view only while the trimmed text is
 * non-empty, and any other index sends newly typed text over the RemoteViewModel's connection.
 */
package app.search

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatButton

class SearchTextWatcher(
    private val dialog: TextDialogFragment,
    private val index: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (index != 0) return
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (index == 0) return

        try {
            // Takes from the edit point to the end; for example, typing "c" after "ab" gives start
            // 2 and sends "c". Any exception is swallowed.
            val newChar = s.toString().substring(start)
            s.toString()
            if (newChar.isNotEmpty()) {
                val viewModel = dialog.viewModel.value
                viewModel.connection.value?.sendText(newChar)
                viewModel.onInputSent()
            }
        } catch (e: Exception) {
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if (index == 0) {
            val isValid = s?.trim().toString().isNotEmpty()
            (dialog.binding!!.thirdView as AppCompatButton).isEnabled = isValid
        }
    }
}
