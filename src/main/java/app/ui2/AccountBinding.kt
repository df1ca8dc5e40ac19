package app.ui2

import android.view.View

/** AccountActivity's views: the root, the status, back, the manage button, progress, restore and the expiry date. */
class AccountBinding {
    var root: View? = null
    var statusText: View? = null
    var backButton: View? = null
    var subscribeButton: View? = null
    var progressBar: View? = null
    var actionView: View? = null
    var dateText: View? = null
}
