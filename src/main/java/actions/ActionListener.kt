package actions

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Kinds 7 and 12 pad a screen's root by the system bars (edge-to-edge); kind 3 is told when the
 * remote-config fetch of the splash completes.
 */
class ActionListener(val kind: Int) : OnApplyWindowInsetsListener, (Any?) -> Unit {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    override fun invoke(result: Any?) {
        factory.AdsFactory.log("[CONFIG]", "remote config fetched: $result")
    }
}
