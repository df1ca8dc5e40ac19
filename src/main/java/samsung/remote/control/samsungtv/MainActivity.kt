/*
 * Hosts the remote's bottom-navigation screens and drives the TV connection through one
 * RemoteViewModel. On creation it attaches LiveData observers. It then either copies a saved
 * session from AppState into the view model or shows a connect or search dialog, and registers
 * with EventBus. Connection and TV events then arrive in onMessageEvent, which updates the view
 * model and mirrors the device, connection and app list into AppState so a later onCreate can
 * restore them. The EventBus registration is undone in onDestroy.
 */
package samsung.remote.control.samsungtv

import analytics.AnalyticsHelper
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import connection.ConnectionHolder
import device.DeviceItem
import app.ui.dialog.ConnectDialogFragment
import app.ui.dialog.SearchDialogFragment
import event.EventBusModel
import app.tasks2.ActivityCallback
import home.InitCoroutine
import home.LiveDataObserver
import kotlinx.coroutines.launch
import network.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import connection.ConnectionInfo
import samsung.remote.control.samsungtv.ads.BaseAdActivity
import app.wrapper.ActivityMainBinding
import samsung.remote.control.samsungtv.model.AppInfoModel
import samsung.remote.control.samsungtv.model.IconModel
import state.AppState
import prefs.AppPreferences
import util.JsonParser
import app.devicesearch.RemoteViewModel

class MainActivity : BaseAdActivity() {
    lateinit var binding: ActivityMainBinding

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and survives
     * configuration changes. Every observer and event handler below reads and writes this same
     * instance.
     */
    val viewModel: RemoteViewModel by viewModels()

    companion object {
        const val UNSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navView: BottomNavigationView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment)
        navView.setupWithNavController(navController)

        // These observers are attached before the restore branch below, so the values it sets are
        // delivered to them once the activity is started.
        viewModel.isConnected.observe(this, LiveDataObserver(0, ActivityCallback(this, 0)))
        viewModel.homeState.observe(this, LiveDataObserver(0, ActivityCallback(this, 1)))
        viewModel.dialogState.observe(this, LiveDataObserver(0, ActivityCallback(this, 2)))
        // Restore the previous session, otherwise offer to connect to a TV
        if (AppState.isConnected) {
            val w = AppState.connection
            viewModel.connection.value = w
            viewModel.deviceState.value = AppState.deviceState
            viewModel.device.value = AppState.device
            viewModel.deviceName.value = AppState.deviceName
            viewModel.appList.value = AppState.appList
            viewModel.isConnected.value = AppState.isConnected
            viewModel.remoteState.value = AppState.remoteState
        } else {
            // Auto-connect counts as on when the preference was never saved. The connect dialog
            // opens only if auto-connect is on, a last device id is stored and the network type is
            // WIFI. For example, on mobile data the search dialog opens instead.
            val isAutoConnect = AppPreferences.getInstance().preferences.getBoolean("auto_connect_device", true)
            if (isAutoConnect && AppPreferences.getInstance().getString("last_connect_device_id").length > 0 && NetworkState.getNetworkType() == "WIFI") {
                ConnectDialogFragment().show(supportFragmentManager, "auto_dlg")
            } else {
                SearchDialogFragment().show(supportFragmentManager, "search_dlg")
            }
        }
        viewModel.messageState.observe(this, LiveDataObserver(0, ActivityCallback(this, 3)))
        viewModel.adState.observe(this, LiveDataObserver(0, ActivityCallback(this, 4)))
        // Registering is what routes posted EventBusModel events to onMessageEvent, and the call
        // in onDestroy balances it.
        EventBus.getDefault().register(this)
        lifecycleScope.launch { InitCoroutine(this@MainActivity, null)(this) }
        AnalyticsHelper.logEvent("enter_home")
    }

    /**
     * MAIN thread mode runs the handler on the UI thread, which LiveData's value setter requires.
     * Events are matched by their type string, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusModel: EventBusModel) {
        when {
            eventBusModel.type == "DEVICE_CONNECT" -> {
                AnalyticsHelper.logEvent("device_conn_start")
                (eventBusModel.data as DeviceItem?)?.let { item ->
                    viewModel.device.value = item
                    // Each value goes both to the view model and to AppState, so a later onCreate
                    // can take the restore branch.
                    AppState.device = item
                    viewModel.deviceName.value = item.name.orEmpty()
                    AppState.deviceName = item.name.orEmpty()
                    // When the device URI has no host, this block yields null. The view model's
                    // connection is then cleared, while AppState.connection keeps its previous
                    // value.
                    val connection = item.uri.host?.let { host ->
                        val port = item.uri.port
                        val data: String = item.name
                        ConnectionHolder.current = ConnectionHolder.current?.takeIf { it.host == host && it.port == port && it.name == data } ?: ConnectionInfo(host, port, data)
                        ConnectionHolder.current
                    }
                    viewModel.connection.value = connection
                    viewModel.connection.value?.let { x ->
                        AppState.connection = x
                    }
                    // Ask the TV for its installed apps
                    viewModel.activeConnection.value?.let { x ->
                        x.client?.send("{\"method\": \"ms.channel.emit\", \"params\": {\"event\": \"ed.installedApp.get\", \"to\": \"host\"}}")
                    }
                    // With a stored device token the connection is treated as complete at once;
                    // without one, onDeviceConnected waits for the DEVICE_CONNECT_SUCCESS event.
                    AppPreferences.getInstance().getString("samsung_device_token").takeIf { it.isNotEmpty() }?.let {
                        viewModel.onDeviceConnected()
                    }
                }
            }
            eventBusModel.type == "DEVICE_CONNECT_SUCCESS" -> {
                viewModel.onDeviceConnected()
                AnalyticsHelper.logEvent("device_conn_success")
            }
            eventBusModel.type == "DEVICE_CONNECT_DENY" -> {
                AnalyticsHelper.logEvent("device_conn_deny")
            }
            eventBusModel.type == "DEVICE_CONNECT_TIMEOUT" -> {
                AnalyticsHelper.logEvent("device_conn_timeout")
            }
            eventBusModel.type == "DEVICE_CONNECT_FAILURE" -> {
                AnalyticsHelper.logEvent("device_conn_failed")
            }
            // The payload is a JSON string. If parsing into AppInfoModel yields null, the whole
            // block is skipped and the current list stays.
            eventBusModel.type == "GET_APP_LIST_SUCCESS" -> {
                AnalyticsHelper.logEvent("list_apps_success")
                (JsonParser.fromJson(AppInfoModel::class.java, eventBusModel.data as String))?.let { appInfoModel ->
                    appInfoModel.data?.data?.size
                    viewModel.appList.value?.toMutableList()?.clear()
                    // The list is replaced only when the response carries one, so a missing data
                    // field leaves the previous list in place.
                    appInfoModel.data?.data?.let { viewModel.appList.value = it }
                    // Request the icon of every app from the TV
                    viewModel.appList.value?.forEach {
                        it.icon?.let { icon ->
                            viewModel.connection.value?.run {
                                // The icon path is spliced into the template text as it is. For
                                // example, icon "/img/a.png" produces data {"iconPath":
                                // "/img/a.png"}.
                                client?.send("{\"method\": \"ms.channel.emit\", \"params\": {\"event\": \"ed.apps.icon\", \"to\": \"host\", \"data\": {\"iconPath\": \"{iconPath}\"}}}".replace("{iconPath}", icon))
                            }
                        }
                    }
                }
            }
            eventBusModel.type == "GET_APP_ICON_SUCCESS" -> {
                AnalyticsHelper.logEvent("list_app_icon_success")
                (JsonParser.fromJson(IconModel::class.java, eventBusModel.data as String))?.let { iconModel ->
                    viewModel.appList.value?.forEach { data ->
                        if (data.icon == iconModel.data.iconPath) {
                            data.icon = iconModel.data.imageBase64
                        }
                    }
                    viewModel.appList.value?.let { AppState.appList = it }
                    // Setting the same list again notifies the observers. The items were changed
                    // in place, and LiveData reports nothing unless its value is set.
                    viewModel.appList.value?.let { viewModel.appList.value = it }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
