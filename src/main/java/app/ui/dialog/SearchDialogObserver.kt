package app.ui.dialog

typealias SearchDialogObserver = SearchUiStateHandler
