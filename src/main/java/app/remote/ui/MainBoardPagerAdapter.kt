/*
 * Supplies the three pages of the main board's pager, creating a new fragment for each position.
 */
package app.remote.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.controls.DirectionFragment
import app.controls.RemoteControlFragment
import app.controls.SettingsFragment

/** The main board's pages: 0 number and colour keys, 1 d-pad, 2 touchpad. */
class MainBoardPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 3

    /**
     * With three pages, only position 2 reaches else.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> RemoteControlFragment()
        1 -> DirectionFragment()
        else -> SettingsFragment()
    }
}
