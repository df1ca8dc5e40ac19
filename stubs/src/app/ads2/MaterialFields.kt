// Stand-ins for the Material fields the merged AdCallbackHandler reads under shrunk names.
package app.ads2

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationBarView

/**
 * Reads Material's private field by reflection, since NavigationBarView has no public getter for
 * this listener.
 */
val NavigationBarView.r: NavigationBarView.OnItemSelectedListener?
    get() {
        val field = NavigationBarView::class.java.getDeclaredField("selectedListener")
        field.isAccessible = true
        return field.get(this) as NavigationBarView.OnItemSelectedListener?
    }

val SwipeDismissBehavior<*>.swipeDirection: Int
    get() {
        val field = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
        field.isAccessible = true
        return field.getInt(this)
    }
