package app.navigation

import U6.L_2
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

class NavigationItemUpdater(
    private val viewRef: WeakReference<NavigationBarView>,
    private val controller: NavController
) {

    fun onDestinationChanged(controller: NavController, destination: NavDestination) {
        // The bar is held weakly, so it can be garbage collected while this updater is still
        // registered.
        val navigationBarView = viewRef.get()
        if (navigationBarView == null) {
            // With the bar gone there is nothing left to update, so the updater takes itself out
            // of controller.r.
            this.controller.r.remove(this)
            return
        }

        // A graph is a container of destinations, not a screen, so it never selects an item.
        if (destination is NavGraph) {
            return
        }

        val menu = navigationBarView.menu
        var index = 0
        val size = menu.size()
        while (index < size) {
            val item = menu.getItem(index)
            // Items that match are checked, and none are unchecked here.
            if (L_2.p(destination, item.itemId)) {
                item.isChecked = true
            }
            index++
        }
    }
}
