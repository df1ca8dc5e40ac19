/*
 * View binding for the main activity's layout, built only through inflate() because its
 * constructor is private.
 */
package app.wrapper

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import samsung.remote.control.samsungtv.R

/** Binding of activity_main: the tab host and its bottom navigation. */
class ActivityMainBinding private constructor(private val rootView: ConstraintLayout, val navView: BottomNavigationView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Inflated with no parent and not attached, so the caller must set the root as content
            // itself.
            val root = inflater.inflate(R.layout.activity_main, null, false) as ConstraintLayout
            // The view with id nav_view must exist in activity_main and be a BottomNavigationView,
            // or this cast fails.
            return ActivityMainBinding(root, root.findViewById(R.id.nav_view))
        }
    }
}
