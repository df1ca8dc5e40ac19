/*
 * Handles the TextDialogFragment buttons: index 0 cancels and then dismisses, and any other index
 * confirms with the trimmed text of the binding's fifth view.
 */
package app.search

import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class SearchClickListener(
    private val fragment: TextDialogFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (index != 0) {
            fragment.apply {
                // The !! throws if clicked after onDestroyView has cleared the binding.
                val binding = binding!!
                val text = (binding.fifthView as AppCompatEditText).text?.trim().toString()
                // Blank input keeps the dialog open without calling onConfirm; for example "  "
                // trims to empty.
                if (text.isNotEmpty()) {
                    onConfirm(text)
                    dismissDialog()
                }
            }
        } else {
            fragment.apply {
                onCancel()
                dismissDialog()
            }
        }
    }
}
