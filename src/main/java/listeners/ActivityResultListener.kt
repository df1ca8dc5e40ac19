package listeners

import app.adapter.AppGridAdapter
import app.devices.DeviceAdapter
import app.ui.dialog.SearchDialogFragment
import device.DeviceItem
import event.EventBusModel
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences

/** Row clicks of the screens' lists; kind 24: the search dialog's TV list: pick that TV and connect to it. */
class ActivityResultListener(private val owner: Any, private val kind: Int) : AppGridAdapter.OnItemClickListener {
    override fun onItemClick(adapter: AppGridAdapter<*>, position: Int) {
        val dialog = owner as SearchDialogFragment
        val device = adapter.items[position] as DeviceItem
        (adapter as DeviceAdapter).selectedId = device.id
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        AppPreferences.getInstance().putString("last_connect_device_id", device.id)
        AppPreferences.getInstance().putString("last_connect_device_name", device.name)
        dialog.handled = true
        dialog.getViewModel().deviceState.value = 1
        if (AppPreferences.getInstance().getString("samsung_device_token").isEmpty()) {
            // the TV asks its user to accept this phone first
            dialog.getViewModel().dialogState.value = 2
        }
        EventBus.getDefault().post(EventBusModel("DEVICE_CONNECT", device))
    }
}
