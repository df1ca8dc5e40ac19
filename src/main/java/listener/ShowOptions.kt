package listener

/** The close-button listener of an in-view (native) ad. */
typealias ShowOptions = android.view.View.OnClickListener
