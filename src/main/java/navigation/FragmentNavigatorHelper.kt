package navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.FragmentNavigator

import q0.l_2

class FragmentNavigatorHelper(
    val state: l_2,
    val navigator: FragmentNavigator
) {

    /**
     * Entries are searched in e followed by f, and lastOrNull keeps the final tag match, so a
     * match in f wins. An unknown fragment throws only when isPop is false; with isPop true it is
     * ignored.
     */
    fun popFragment(fragment: Fragment, isPop: Boolean) {
        val entries = state.e.value + state.f.value
        val currentEntry: NavBackStackEntry? = entries.lastOrNull { it.id == fragment.tag }

        if (isPop || currentEntry != null) {
            if (currentEntry != null) {
                FragmentNavigator.k(fragment, currentEntry, state)
                // state.f runs only when popping, navigator.m() is empty and the fragment is
                // really being removed.
                if (isPop && navigator.m().isEmpty() && fragment.isRemoving) {
                    state.f(currentEntry, false)
                }
            }
        } else {
            throw IllegalArgumentException("The fragment $fragment is unknown to the FragmentNavigator. Please use the navigate() function to add fragments to the FragmentNavigator managed FragmentManager.".toString())
        }
    }

    fun restoreEntry(fragment: Fragment, isRestore: Boolean) {
        if (isRestore) {
            val entries = state.e.value
            val findEntry: NavBackStackEntry? = entries.lastOrNull { it.id == fragment.tag }

            if (findEntry != null) {
                val flow = state.c
                flow.value = flow.value - findEntry
                // The entry is already taken out of c before this check, so a failing check leaves
                // it removed.
                if (!state.h.g.contains(findEntry)) {
                    throw IllegalStateException("Cannot transition entry that is not in the back stack")
                }
                findEntry.maxLifecycle = Lifecycle.State.STARTED
            }
        }
    }
}
