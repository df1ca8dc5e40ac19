/*
 * Handles a SearchDialogFragment button click: index 0 runs the fragment's onCancel callback and
 * any other index runs onConfirm, each before the dialog is dismissed.
 */
package app.search

import android.view.View

class DialogButtonListener(
    private val dialog: SearchDialogFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                dialog.apply {
                    onCancel()
                    dismiss()
                }
            }

            else -> {
                dialog.apply {
                    onConfirm()
                    dismiss()
                }
            }
        }
    }
}
