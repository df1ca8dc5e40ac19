/*
 * Turns a fixed button index into one remote command on the fragment's RemoteViewModel when the
 * bound view is clicked. Navigation, channel and digit indices call a view-model method directly.
 * Color and channel-list indices send a named key through the current connection and then call
 * afterKey.
 */
package app.controls

import android.view.View

// keyIndex selects which remote button this listener serves
class RemoteKeyListener(
    private val fragment: RemoteControlFragment,
    private val keyIndex: Int,
) : View.OnClickListener {

    /**
     * The view model is fetched from the fragment on each click, so the listener caches nothing
     * from it; the clicked view itself is not used.
     */
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        when (keyIndex) {
            19 -> {
                // Without a selected device the click is dropped entirely, and afterKey is not
                // called either.
                if (viewModel.selectedDevice.value == null) return
                // If connectionInfo holds null, the safe call skips sending the key, but afterKey
                // below still runs; the same holds for every branch that sends a named key.
                viewModel.connectionInfo.value?.click(
                    "KEY_RED", "Click"
                )
                viewModel.afterKey()
            }
            17 -> {
                viewModel.connectionInfo.value?.click(
                    "KEY_CH_LIST", "Click"
                )
                viewModel.afterKey()
            }
            18 -> {
                viewModel.connectionInfo.value?.click(
                    "KEY_CH_LIST", "Click"
                )
                viewModel.afterKey()
            }
            0 -> {
                viewModel.back()
            }
            2 -> {
                viewModel.home()
            }
            6 -> {
                viewModel.channelUp()
            }
            5 -> {
                viewModel.channelDown()
            }
            1 -> {
                viewModel.connectionInfo.value?.click(
                    "KEY_YELLOW", "Click"
                )
                viewModel.afterKey()
            }
            3 -> {
                viewModel.connectionInfo.value?.click(
                    "KEY_CYAN", "Click"
                )
                viewModel.afterKey()
            }
            4 -> {
                viewModel.menu()
            }
            7 -> {
                viewModel.sendDigit(0)
            }
            8 -> {
                viewModel.sendDigit(1)
            }
            9 -> {
                viewModel.sendDigit(2)
            }
            10 -> {
                viewModel.sendDigit(3)
            }
            12 -> {
                viewModel.sendDigit(4)
            }
            11 -> {
                viewModel.sendDigit(5)
            }
            13 -> {
                viewModel.sendDigit(6)
            }
            14 -> {
                viewModel.sendDigit(7)
            }
            15 -> {
                viewModel.sendDigit(8)
            }
            16 -> {
                viewModel.sendDigit(9)
            }

            else -> {
                // Any index outside 0 to 19, negative values included, ends up in this branch.
                viewModel.connectionInfo.value?.click(
                    "KEY_GREEN", "Click"
                )
                viewModel.afterKey()
            }
        }
    }
}
