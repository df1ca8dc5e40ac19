package com.google.android.gms.internal.measurement

import app.devicesearch.RemoteViewModel
import device.DeviceItem
import app.discovery.OnDeviceFoundListener
import org.greenrobot.eventbus.EventBus
import event.EventBusModel
import prefs.AppPreferences
import app.ui.dialog.DialogResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * A merged holder of two values picked by kind. Kind 2: the auto-connect's search listener
 * (e = RemoteViewModel, f = the waiting continuation). Kind 6: the billing flow's product params
 * builder (e = ProductDetails, f = offer token).
 */
class I1_2(
    @JvmField var e: Any?,
    @JvmField var f: Any?,
    @JvmField val kind: Int
) : OnDeviceFoundListener {

    constructor(kind: Int, unused: Boolean) : this(null, null, kind)

    /**
     * Kind 2: every TV goes into the list; the last connected one is connected to, and the wait
     * ends with success.
     */
    override fun onDeviceFound(device: DeviceItem?) {
        when (kind) {
            2 -> {
                val viewModel = e as RemoteViewModel
                val continuation = f as CancellableContinuation<Any?>
                viewModel.handleDeviceFound(device!!)
                if (device.id == AppPreferences.get().getString("last_connect_device_id") && continuation.isActive) {
                    EventBus.getDefault().post(EventBusModel("DEVICE_CONNECT", device))
                    continuation.resume(DialogResult(true))
                }
            }
        }
    }
}
