package search

typealias SearchDialog = app.ui.dialog.SearchDialogFragment
