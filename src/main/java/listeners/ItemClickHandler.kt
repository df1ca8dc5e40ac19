package listeners

import android.view.View
import app.adapter.AppGridAdapter

/** A click on a list row, or on one of its child views. */
fun interface ItemClickHandler {
    fun onItemClick(adapter: AppGridAdapter<*>?, view: View, position: Int)
}
