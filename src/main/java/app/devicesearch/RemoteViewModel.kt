package app.devicesearch

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.discovery.TvParser
import connection.ConnectionInfo
import device.DeviceItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import samsung.remote.control.samsungtv.model.AppInfoModel
import state.AppState

/** The TV session that every screen of MainActivity shares: the chosen TV, its connection and its apps. */
class RemoteViewModel(application: Application) : AndroidViewModel(application) {
    val isConnected = LiveValue(false)
    val homeState = LiveValue<Int>()
    val dialogState = LiveValue<Int>()
    val messageState = LiveValue<String>()
    val adState = LiveValue<Boolean>()

    val connection = LiveValue<ConnectionInfo?>()
    val activeConnection get() = connection
    val deviceState = LiveValue(0)
    val remoteState = LiveValue(0)
    val device = LiveValue<DeviceItem?>()
    val selectedDevice get() = device
    val deviceName = LiveValue("")
    /** The photo, video or audio file picked on the cast tab. */
    var selectedMedia: com.luck.picture.lib.entity.LocalMedia? = null
    val appList = LiveValue<List<AppInfoModel.DataDTO.AppInfo>>(emptyList())

    // device search
    private val devices = LiveValue<List<DeviceItem>>(emptyList())
    val searchRequested = MutableStateFlow(false)
    val isLoading = MutableStateFlow(false)
    val searching = lazy { LiveValue(false) }
    val lastDeviceState = lazy { LiveValue(false) }
    val connectSuccess = LiveValue(false)
    val connectFailed = lazy { LiveValue(false) }
    val autoConnectDone = lazy { LiveValue(false) }
    val statusLazy = lazy { LiveValue(false) }
    val connectionState = LiveValue<DeviceItem?>()
    private val searchResult = LiveValue(0)
    private val connectionStatus = LiveValue(false)
    private val index = LiveValue(0)

    fun getDevices() = devices
    fun deviceList() = devices
    fun getSearchResult() = searchResult
    fun getConnectionStatus() = connectionStatus
    fun index() = index

    // remote keys
    val connectionInfo get() = connection
    val boardState get() = deviceName
    fun boardStatus() = deviceState
    @JvmName("remoteStateValue")
    fun getRemoteState() = remoteState

    /** Set after every key sent; the main board answers with a highlight and a buzz, then clears it. */
    val pressFeedbackEvent = LiveValue(false)
    val boardEvents get() = pressFeedbackEvent

    fun onCommandSent() {
        pressFeedbackEvent.value = true
    }

    fun onKeySent() = onCommandSent()
    fun onKeyPressed() = onCommandSent()
    fun afterKey() = onCommandSent()
    fun onInputSent() = onCommandSent()

    private fun click(key: String) {
        connection.value?.sendKey(key, "Click")
        onCommandSent()
    }

    fun back() = click("KEY_RETURN")
    fun home() = click("KEY_HOME")
    fun menu() = click("KEY_MENU")
    fun channelUp() = click("KEY_CHUP")
    fun channelDown() = click("KEY_CHDOWN")
    fun sendDigit(digit: Int) = click("KEY_$digit")

    // the d-pad page's buttons around the arrows
    fun onLeftIconClick() = click("KEY_RETURN")
    fun onRightIconClick() = click("KEY_HOME")
    fun onActionClick() = click("KEY_MUTE")
    fun onDividerClick() = click("KEY_ENTER")
    fun onCenterIconClick() = click("KEY_EXIT")

    /** Ends the text typed into the TV's input field. */
    fun sendEnter() {
        connection.value?.send("{\"method\":\"ms.remote.control\",\"params\":{\"TypeOfRemote\":\"SendInputEnd\"}}")
    }

    fun openApp(appId: String) {
        connection.value?.launchApp(appId, "DEEP_LINK")
    }

    /** The TV accepted this phone: the session is connected (device state 0 off, 1 connecting, 2 on). */
    fun onDeviceConnected() {
        isConnected.value = true
        deviceState.value = 2
        AppState.isConnected = true
        AppState.deviceState = 2
        connectSuccess.value = true
        connectionStatus.value = true
    }

    // TV search (the search dialog, and the TV list for auto-connect)

    /** Opens a search; 5 s later an empty list sets [lastDeviceState] and the loading state ends. */
    fun startSearch() {
        prepareSearch()
        viewModelScope.launch {
            LoadDeviceListJob(this@RemoteViewModel).run()
            updateSearchingFinished()
        }
    }

    /** Empties the list, shows the loading state and runs a search round with this view model as listener. */
    fun prepareSearch() {
        devices.value = emptyList()
        lastDeviceState.value.value = false
        refreshState()
        searchRequested.value = true
        isLoading.value = true
        val parser = TvParser.instance ?: TvParser(getApplication()).also { TvParser.instance = it }
        val callbacks = DeviceSearchCallbacks(this)
        parser.resultListener = callbacks
        parser.eventListener = callbacks
        parser.startedCallback = ParserCallbacks.STARTED
        parser.finishedCallback = ParserCallbacks.FINISHED
        parser.setup()
        parser.start()
    }

    /** The search wait is over: the loading icon stops and the list, or the empty text, shows. */
    fun updateSearchingFinished() {
        isLoading.value = false
        devices.value = devices.value.orEmpty()
    }

    /** A TV answered: it joins the list, or replaces its earlier entry. */
    fun handleDeviceFound(device: DeviceItem) {
        val list = devices.value.orEmpty().toMutableList()
        val index = list.indexOfFirst { it.id == device.id }
        if (index >= 0) list[index] = device else list.add(device)
        devices.value = list
    }

    /** A TV left the network: it leaves the list, and if it is the chosen TV the session is over. */
    fun handleDeviceClosed(tv: DeviceItem?) {
        devices.value = devices.value.orEmpty().filter { it.id != tv?.id }
        if (tv != null && device.value?.id == tv.id) {
            isConnected.value = false
            deviceState.value = 0
            connectionStatus.value = false
            AppState.isConnected = false
            AppState.deviceState = 0
        }
    }

    /** The list marks the chosen TV: network icon on (1) while connected, off (2) when not. */
    fun refreshState() {
        connectionState.value = device.value
        searchResult.value = when {
            device.value == null -> 0
            isConnected.value == true -> 1
            else -> 2
        }
    }

    /** The auto-connect gave up: dialogState 1 asks MainActivity for the search dialog. */
    fun handleConnectFailure() {
        refreshState()
        dialogState.value = 1
    }

    /** The search dialog closed into the app. */
    fun onEnter() {
        searchRequested.value = false
        isLoading.value = false
        refreshState()
    }

    val connectedDevice get() = device
    val selectedApp get() = appList
}
