package state

import connection.ConnectionInfo
import device.DeviceItem
import samsung.remote.control.samsungtv.model.AppInfoModel

/** The current TV session, kept for the whole process so a recreated MainActivity resumes it. */
object AppState {
    var isConnected = false
    var connection: ConnectionInfo? = null
    var deviceState = 0
    var device: DeviceItem? = null
    var deviceName = ""
    var appList: List<AppInfoModel.DataDTO.AppInfo> = emptyList()
    var remoteState = 0

    /** Start values of the device-search state holders (app.devicesearch.StateFactory, InitialStateFactory). */
    var initialState: Any? = null
    var searchState = false
    var deviceCount = 0
    val connected get() = isConnected
    val lastDevice get() = device
}
