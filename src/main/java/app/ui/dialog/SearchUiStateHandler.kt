/*
 * Applies one kind of ViewModel update to the search dialog, picked by kind: a device list, a
 * connect result, a selected device, an icon style, or an enter-app signal. Each branch casts the
 * untyped value, so a value of another type, or null cast to a non-null type, throws.
 */
package app.ui.dialog

import analytics.AnalyticsHelper
import androidx.core.view.isVisible
import device.DeviceItem

class SearchUiStateHandler(
    private val owner: SearchDialogFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<DeviceItem>?
                owner.binding!!.let {
                    it.recyclerView.isVisible = true
                    it.loadingLayout.isVisible = false
                    it.emptyText.isVisible = list.isNullOrEmpty()
                }
                // A null list throws here; the adapter gets a copy, and the event is logged only when
                // the list is non-empty.
                owner.adapter.setItems(ArrayList(list!!))
                if (list.isNotEmpty()) {
                    AnalyticsHelper.logEvent("search_find_item")
                }
            }
            1 -> {
                val success = value as Boolean
                if (success) {
                    // connectSuccess is reset before entering, so a later observer does not see
                    // true again.
                    owner.getViewModel().connectSuccess.value = false
                    owner.enterApp()
                }
            }
            2 -> {
                val id = value as DeviceItem?
                id?.let {
                    owner.adapter.selectedId = it.id
                    // Every row is rebound, so the old and new selections both redraw; with 5
                    // items this covers positions 0 to 4. A null device changes nothing.
                    owner.adapter.notifyItemRangeChanged(0, owner.adapter.items.size)
                }
            }
            3 -> {
                val style = value as Int
                owner.adapter.iconStyle = style
                owner.adapter.notifyItemRangeChanged(0, owner.adapter.items.size)
            }
            else -> {
                val canEnter = value as Boolean
                // Entering needs both a true value and the owner's handled flag; if either is
                // false, nothing happens.
                if (canEnter && owner.handled) {
                    owner.enterApp()
                }
            }
        }
    }
}
