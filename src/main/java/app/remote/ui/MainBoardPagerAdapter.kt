package app.remote.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.controls.DirectionFragment

/** The main board's pages: 0 number and colour keys, 1 d-pad, 2 touchpad. */
class MainBoardPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 3

    // Pages 0 and 2 (RemoteControlFragment, SettingsFragment) are not in the build yet.
    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> DirectionFragment()
        else -> Fragment()
    }
}
