package paging

import androidx.viewpager2.widget.ViewPager2
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment

/** Mirrors the main board's pager page onto its mode buttons. */
class PageChangeListener(
    private val fragment: MainBoardFragment,
    private val kind: Int
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.updateModeButtons(position)
    }
}
