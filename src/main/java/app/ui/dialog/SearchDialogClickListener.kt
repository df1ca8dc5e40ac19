package app.ui.dialog

typealias SearchDialogClickListener = ClickHandler
