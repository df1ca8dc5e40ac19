package app.view

import android.view.View

/** Views remembered by tag. */
object TagStore {
    val viewMap = HashMap<String, View>()
}
