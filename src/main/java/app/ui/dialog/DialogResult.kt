package app.ui.dialog

/** How a waiting dialog's job ended. */
data class DialogResult(val success: Boolean)
