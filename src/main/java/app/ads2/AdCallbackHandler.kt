/*
 * Routes many unrelated callbacks through one object whose behaviour depends on an integer kind
 * and on a single target reference, which each callback casts to the type it needs. A handler
 * therefore only works for the callbacks that match how it was constructed. Constructors set kind
 * and target together, and kind never changes afterwards; several methods switch on it to pick a
 * branch. Discovery callbacks keep a deduplicated device list on a shared DeviceDiscovery and post
 * change events to the main thread, and connection callbacks update a client's fields under its
 * lock. Other methods read a cached settings file, wire transport providers, drive navigation from
 * menu items and count down latches.
 */
package app.ads2

import accessibility.ViewCommand
import analytics.AnalyticsHelper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.navigation.ActivityNavigator
import app.renderer.RendererCallback
import app.renderer.Renderer
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import app.ui.dialog.SearchDialogFragment
import asyncevents.DataCallback
import asyncio.ByteBufferList
import asyncio.DataEmitter
import asyncio.PushParser
import builders.ConfigBuilder
import castbridge.CastErrorListener
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.P7_2
import com.google.android.gms.internal.ads.Xv
import com.google.android.gms.internal.ads.qv
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationBarView
import combined.CombinedInstance
import crashfiles.FileStore
import crashutil.CommonUtils
import creation.CreationOptions
import creation.Creator
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import derived.DerivedProvider
import discovery.Device
import discovery.DeviceAddedListener
import discovery.DeviceDiscovery
import discovery.DeviceRemovedListener
import discovery.DeviceSession
import discovery.DiscoveryStartListener
import discovery.DiscoveryStateNotifier
import discovery.DiscoveryStopListener
import dispatch.EventRunnable
import flags.FlagRegistry
import gzip.GzipHeaderReader
import gzip.GzipInputFilter
import handlers.SelectionHandler
import initializing.WorkInitializerFactory
import instance.InstanceProvider
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.CRC32
import javax.inject.Provider
import listener.AdShowListener
import lookup.BucketTable
import lookup.LookupKey
import lookup.LookupResult
import navgraph.GraphHelper
import navigation.NavController
import navigation.NavOptions
import navutil.NavMatcher
import org.json.JSONObject
import overlay.OverlayEventReporter
import parsing.ParseStep
import parts.InstancePart
import pooling.ConnectionPoolState
import providers.ComboProvider
import requests.PendingRequest
import resources.ResourceNames
import responses.ResponseListener
import runtime.ExecutorModule
import runtime.ProviderGroup
import runtime.TransportComponent
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ads.BaseOpenAdActivity
import samsung.remote.control.samsungtv.ui.mainboard.MainBoardFragment
import scheduling.SchedulerProvider
import taskrunner.TaskScheduler
import tasks.CancelListener
import tasks.FailureListener
import tasks.SuccessListener
import telemetry.TimedClient
import threading.MainThread
import throttle.Throttler
import timing.Clocks
import uploading.UploaderFactory
import util.ObjectPair

/**
 * Implements every interface at once; a callback fired on a handler whose target has another
 * runtime type throws ClassCastException at its cast.
 */
class AdCallbackHandler : AdShowListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    DataCallback,
    zabz,
    SuccessListener,
    FailureListener,
    CancelListener,
    Creator,
    DeviceAddedListener,
    DeviceRemovedListener,
    DiscoveryStartListener,
    DiscoveryStopListener,
    ViewCommand,
    Factory<Any>,
    ResponseListener,
    CastErrorListener,
    qv,
    MenuBuilder.Callback,
    RendererCallback {

    /**
     * Selects the branch in onSuccess, onAdFailed, onAdShown, onAdClosed and onDataAvailable, and
     * in the single-argument constructor it selects which target is created.
     */
    val kind: Int
    /**
     * The object every callback acts on. Its runtime type must match the callbacks in use, and it
     * stays null for kind 6 built through the single-argument constructor.
     */
    var target: Any? = null

    /**
     * Creates a default target for some kinds. Kind 7 gets a one-count latch that the first
     * success, failure or cancel callback releases. Kind 24 gets an empty list, 11 an
     * insertion-ordered set, 17 a Throttler and 26 a concurrent map. Any unlisted kind gets a
     * ConnectionPoolState.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> target = ConcurrentHashMap<Any, Any>().also { AtomicInteger(0) }
            24 -> target = ArrayList<Any>()
            17 -> target = Throttler(500L, 0)
            11 -> target = LinkedHashSet<Any>()
            7 -> target = CountDownLatch(1)
            6 -> Unit
            else -> target = ConnectionPoolState(TaskScheduler.DEFAULT, TimeUnit.MINUTES)
        }
    }

    /**
     * Takes the caller's object as target as is; buildComponent uses this form with kind 16 so
     * that get() can read a Context provider.
     */
    constructor(obj: Any?, kind: Int) {
        this.kind = kind
        target = obj
    }

    /**
     * Kind 8: target becomes the Crashlytics settings JSON file inside the store's files
     * directory, which readCachedSettings opens.
     */
    constructor(store: FileStore) {
        kind = 8
        target = File(store.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Kind 4: copies the builder's values into a new HashMap and wraps it read-only, so later
     * changes to the builder do not show through target.
     */
    constructor(builder: ConfigBuilder) {
        kind = 4
        target = Collections.unmodifiableMap(HashMap(builder.values as HashMap<*, *>))
    }

    private fun doNothing() {
    }

    /**
     * Wires a TransportComponent from the Context held in target. DoubleCheck.provider memoizes a
     * provider's get(), so the executor, backend registry, package name, event store and runtime
     * are each created once and then shared.
     */
    fun buildComponent(): TransportComponent {
        // A null target stops the build with IllegalStateException naming Context; a non-null
        // target that is not a Context fails at the cast instead.
        val baseContext =
            target as Context?
                ?: throw IllegalStateException(Context::class.java.canonicalName + " must be set")
        val builder = TransportComponent()
        builder.executorProvider = DoubleCheck.provider(ExecutorModule.INSTANCE)
        val contextFactory = InstanceProvider(baseContext)
        builder.contextProvider = contextFactory
        val derivedContext = DerivedProvider(contextFactory)
        builder.backendRegistryProvider = DoubleCheck.provider(ComboProvider(contextFactory, derivedContext, 25))
        builder.creationContextProvider = DerivedProvider(builder.contextProvider)
        // Kind 16 turns a handler into the package-name provider: its get() resolves the context
        // provider and returns that Context's package name.
        val packageNameProvider = DoubleCheck.provider(AdCallbackHandler(builder.contextProvider, 16))
        val storeProvider = DoubleCheck.provider(ProviderGroup(builder.creationContextProvider, packageNameProvider))
        builder.eventStoreProvider = storeProvider
        val schedulerConfig = ConfigBuilder(11)
        val schedulerProvider = SchedulerProvider(builder.contextProvider, builder.eventStoreProvider, schedulerConfig)
        val backendGroup = ProviderGroup(
            builder.executorProvider,
            builder.backendRegistryProvider,
            schedulerProvider,
            builder.eventStoreProvider,
            builder.eventStoreProvider
        )
        val eventClock = Clocks.eventClock
        val uptimeClock = Clocks.uptimeClock
        // Filled field by field rather than through a constructor; the event store provider also
        // serves as the guard and client-health providers.
        val uploaderFactory = UploaderFactory(0)
        uploaderFactory.contextProvider = builder.contextProvider
        uploaderFactory.backendRegistryProvider = builder.backendRegistryProvider
        uploaderFactory.eventStoreProvider = builder.eventStoreProvider
        uploaderFactory.schedulerProvider = schedulerProvider
        uploaderFactory.executorProvider = builder.executorProvider
        uploaderFactory.guardProvider = builder.eventStoreProvider
        uploaderFactory.eventClock = eventClock
        uploaderFactory.uptimeClock = uptimeClock
        uploaderFactory.clientHealthProvider = builder.eventStoreProvider
        val initializerFactory = WorkInitializerFactory(
            builder.executorProvider,
            builder.eventStoreProvider,
            schedulerProvider,
            builder.eventStoreProvider
        )
        // Combines the backend group, uploader factory and initializer factory, memoized so that
        // one runtime is built on the first get().
        builder.runtimeProvider = DoubleCheck.provider(ProviderGroup(backendGroup, uploaderFactory, initializerFactory))
        return builder
    }

    /**
     * Navigates to the menu item's id with options derived from the item. It uses the
     * NavController held as target by the navigation bar's listener, and does nothing when no
     * listener is set.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val navigationBarView = target as NavigationBarView
        val listener = navigationBarView.r
        if (listener != null) {
            val navController = (listener as SelectionHandler).target as NavController
            // Assumes a current destination with a parent graph exists; !! throws
            // NullPointerException otherwise.
            val currentDestination = navController.getCurrentDestination()!!
            val parent = currentDestination.parent!!
            val itemId = item.itemId
            val enterAnim: Int
            val exitAnim: Int
            val popEnterAnim: Int
            val popExitAnim: Int
            // Activity destinations get view-animation resources; all other destinations get
            // animator resources with the same names.
            if (parent.findNode(itemId, true) is ActivityNavigator.Destination) {
                enterAnim = R.anim.nav_default_enter_anim
                exitAnim = R.anim.nav_default_exit_anim
                popEnterAnim = R.anim.nav_default_pop_enter_anim
                popExitAnim = R.anim.nav_default_pop_exit_anim
            } else {
                enterAnim = R.animator.nav_default_enter_anim
                exitAnim = R.animator.nav_default_exit_anim
                popEnterAnim = R.animator.nav_default_pop_enter_anim
                popExitAnim = R.animator.nav_default_pop_exit_anim
            }
            val popUpTo: Int
            val popUpToInclusive: Boolean
            // Example: order 0 pops up to the graph's start destination, inclusive; an order with
            // any of the 0x30000 bits set, such as 0x10000, gives popUpTo -1 and pops nothing.
            if ((item.order and 0x30000) == 0) {
                popUpTo = GraphHelper.findStartDestination(navController.getGraph()).id
                popUpToInclusive = true
            } else {
                popUpTo = -1
                popUpToInclusive = false
            }
            val options = NavOptions(
                true,
                true,
                popUpTo,
                false,
                popUpToInclusive,
                enterAnim,
                exitAnim,
                popEnterAnim,
                popExitAnim
            )
            try {
                navController.navigate(item.itemId, options)
                val destination = navController.getCurrentDestination() ?: return true
                if (!NavMatcher.matchDestination(destination, item.itemId)) {
                    return true
                }
            } catch (e: IllegalArgumentException) {
                // An id unreachable from the current destination makes navigate throw
                // IllegalArgumentException; it is logged at info level with the item's display
                // name and treated as handled.
                val itemName = ResourceNames.displayName(navController.context, item.itemId)
                Log.i(
                    "NavigationUI",
                    "Ignoring onNavDestinationSelected for MenuItem " + itemName +
                        " as it cannot be found from the current destination " + navController.getCurrentDestination(),
                    e
                )
                return true
            }
        }
        return false
    }

    /**
     * Logs success with the elapsed time: a request started at 1000 ms and answered at 1250 ms
     * logs 250.
     */
    override fun onResponse(code: Int, startMillis: Long) {
        (target as TimedClient).logger.logSuccess(
            code,
            System.currentTimeMillis() - startMillis
        )
    }

    /**
     * Uses the same elapsed-time arithmetic as onResponse, passing the message and nulls for the
     * logger's two middle arguments.
     */
    override fun onResponseError(code: Int, startMillis: Long, message: String?) {
        (target as TimedClient).logger.logFailure(
            code,
            System.currentTimeMillis() - startMillis,
            null,
            null,
            message
        )
    }

    /** Kind 30: the renderer took the cast's URI (SetAVTransportURI), so it is told to play. */
    override fun onResult(result: Any?) {
        (target as Renderer).play(null, "1")
    }

    /**
     * Only logs the message; the renderer is left as it was.
     */
    override fun onError(message: String) {
        Log.w("AdCallbackHandler", "renderer: $message")
    }

    /**
     * Cancellation releases the latch just as success and failure do, so a thread waiting on it
     * wakes whatever the outcome.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 7 releases the latch. Every other kind treats target as a PendingRequest and, only when
     * it has a callback, delivers null with "1".
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            7 -> (target as CountDownLatch).countDown()
            else -> {
                val callback = (target as PendingRequest).callback
                callback?.deliver(null, "1")
            }
        }
    }

    /**
     * Kind 0 resumes the open-ad activity through onAdReady. Any other kind opens the search
     * dialog on a MainBoardFragment target, tagged "search_dlg" in its child fragment manager.
     */
    override fun onAdFailed(errorCode: String) {
        when (kind) {
            0 -> (target as BaseOpenAdActivity).onAdReady()

            else -> {
                val dialog = SearchDialogFragment()
                dialog.show((target as MainBoardFragment).childFragmentManager, "search_dlg")
            }
        }
    }

    /**
     * Adds the device unless one already listed reports isSame with it, then posts a kind 21 event
     * to the main thread. Null and duplicate devices return early with no event.
     */
    override fun onDeviceAdded(device: Device?) {
        val discovery = target as DeviceDiscovery

        if (device == null) {
            return
        }
        // The duplicate check and the add share one lock on the list, so two concurrent adds of
        // the same device cannot both pass the check.
        synchronized(discovery.devices) {
            var exists = false
            for (i in 0 until discovery.devices.size) {
                if ((discovery.devices[i] as Device).isSame(device)) {
                    exists = true
                    break
                }
            }
            if (exists) {
                return
            }

            discovery.devices.add(device)
        }

        // Posted after the lock is released, so the main-thread event does not run while the
        // device list is held.
        MainThread.post(EventRunnable(this, device, 21))
    }

    /**
     * Removes the first matching device and posts a kind 22 event only when something was removed
     * and a removal listener is set.
     */
    override fun onDeviceRemoved(device: Device?) {
        val discovery = target as DeviceDiscovery
        if (device != null) {
            var removed = false
            synchronized(discovery.devices) {
                for (i in 0 until discovery.devices.size) {
                    if ((discovery.devices[i] as Device).isSame(device)) {
                        discovery.devices.removeAt(i)
                        removed = true
                        break
                    }
                }
            }
            if (removed && discovery.deviceRemovedListener != null) {
                MainThread.post(EventRunnable(discovery, device, 22))
            }
        }

        // Separately, while a connection exists, a device whose retained flag is false is removed
        // from every session's device list. A null device skips this step because null == false is
        // false.
        if (discovery.connection != null && device?.retained == false) {
            @Suppress("UNCHECKED_CAST")
            for (session in discovery.sessions as ArrayList<DeviceSession>) {
                // Each session's list is locked on its own while the device is removed from it.
                synchronized(session.devices) {
                    session.devices.remove(device)
                }
            }
        }
    }

    /**
     * Decrements the pending stop count. Only when the count reaches zero or below does it tidy
     * the sessions and notify the stop listener.
     */
    override fun onStop() {
        val discovery = target as DeviceDiscovery
        discovery.stopCount--
        if (discovery.stopCount <= 0) {
            // A requested clear runs only when no session is active; otherwise the flag is set
            // again, so the next stop with a count at or below zero checks again.
            if (discovery.pendingClear) {
                synchronized(discovery) {
                    discovery.pendingClear = false
                    if (!discovery.hasActiveSessions()) {
                        discovery.sessions.clear()
                    } else {
                        discovery.pendingClear = true
                    }
                }
            } else {
                synchronized(discovery) {
                    if (!discovery.pendingSessions.isEmpty()) {
                        // Iterates over a copy so pendingSessions can be changed inside the loop.
                        // Sessions marked keepAlive, or no longer in sessions, stay pending.
                        val arrayList = ArrayList(discovery.pendingSessions)
                        var i = 0
                        while (i < arrayList.size) {
                            val session = arrayList[i]
                            if (!session.keepAlive && discovery.sessions.remove(session)) {
                                discovery.pendingSessions.remove(session)
                            }
                            i++
                        }
                    }
                }
            }

            if ((target as DeviceDiscovery).stopListener != null) {
                // Posts only when a stop listener is registered; stop uses notifier kind 1, and
                // onStart uses 0.
                MainThread.post(DiscoveryStateNotifier(this, 1))
            }
        }
    }

    /**
     * Unlike onStop, only an exact zero fires the start notification, so a count that drops below
     * zero notifies nothing.
     */
    override fun onStart() {
        val discovery = target as DeviceDiscovery
        discovery.startCount--
        if (discovery.startCount == 0 && discovery.startListener != null) {
            MainThread.post(DiscoveryStateNotifier(this, 0))
        }
    }

    /**
     * Target must be an ObjectPair holding an InstancePart first and CreationOptions second; each
     * call builds a new CombinedInstance.
     */
    override fun create(): Any {
        val pair = target as ObjectPair
        val part: InstancePart = pair.first as InstancePart
        val options: CreationOptions = pair.second as CreationOptions
        return CombinedInstance(part, options)
    }

    /**
     * Locks H, stores the result in E and calls d, then unlocks in finally so an exception cannot
     * leave H locked.
     */
    override fun zaa(result: ConnectionResult) {
        val client = target as com.google.android.gms.common.api.internal.b_2
        val lock = client.H
        lock.lock()
        try {
            client.E = result
            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Under H, merges the bundle into D when D exists; otherwise D takes the bundle itself, which
     * may be null. E is then set to success before d runs.
     */
    override fun zab(bundle: Bundle?) {
        val client = target as com.google.android.gms.common.api.internal.b_2
        val lock = client.H
        lock.lock()
        try {
            if (client.D != null) {
                if (bundle != null) {
                    client.D!!.putAll(bundle)
                }
            } else {
                client.D = bundle
            }
            client.E = ConnectionResult.RESULT_SUCCESS
            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            lock.unlock()
        }
    }

    /**
     * Under H, the first call after F holds a successful result sets G, forwards p0 to
     * r.onConnectionSuspended and returns. Otherwise G is cleared, p0 and p1 go to e.zac, and F
     * and E are nulled. Example: with F successful and G false, one call only sets G, and a second
     * call takes the reset path.
     */
    override fun zac(p0: Int, p1: Boolean) {
        val client = target as com.google.android.gms.common.api.internal.b_2
        val lock2 = client.H
        val lock3 = client.H
        lock3.lock()
        try {
            if (!client.G) {
                val connectionResult = client.F
                if (connectionResult != null && connectionResult.isSuccess) {
                    client.G = true
                    client.r.onConnectionSuspended(p0)
                    return
                }
            }
            client.G = false
            client.e.zac(p0, p1)
            client.F = null
            client.E = null
        } finally {
            lock2.unlock()
        }
    }

    override fun onFailure(result: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Kind 2 adds the incoming bytes to the filter's CRC when checking is on. It then either
     * requests two more bytes, handled by a kind 26 ParseStep, or clears needsHeader and attaches
     * the reader's emitter to the filter. Any other kind copies data into the target
     * ByteBufferList.
     */
    override fun onDataAvailable(emitter: DataEmitter, data: ByteBufferList) {
        when (kind) {
            2 -> {
                val reader = target as GzipHeaderReader
                val checkCrc: Boolean = reader.checkCrc
                val filter = reader.filter as GzipInputFilter
                if (checkCrc) {
                    // Each buffer is removed, hashed from its position over its remaining bytes
                    // and passed to reclaim. Example: position 4, arrayOffset 10 and remaining 6
                    // hash array bytes 14 to 19. array() requires an array-backed buffer.
                    while (data.buffers.size > 0) {
                        val buffer: ByteBuffer = data.remove()
                        val crc32: CRC32 = filter.crc
                        val array: ByteArray = buffer.array()
                        val arrayOffset: Int = buffer.arrayOffset()
                        crc32.update(array, buffer.position() + arrayOffset, buffer.remaining())
                        ByteBufferList.reclaim(buffer)
                    }
                }
                data.recycle()
                if (reader.checkCrc) {
                    (reader.parser as PushParser).readBytes(2, ParseStep(reader, 26))
                    return
                }
                filter.needsHeader = false
                filter.setDataEmitter(reader.emitter as DataEmitter)
                return
            }

            else -> data.get(target as ByteBufferList)
        }
    }

    /**
     * Passes the completer to the function held in target and returns whatever that function
     * returns.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        return (target as (Any?) -> Any?).invoke(completer)
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
    }

    /**
     * Target is the Context provider supplied by buildComponent; a null package name throws
     * NullPointerException.
     */
    override fun get(): Any {
        val packageName = ((target as Provider<*>).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * Only kind 0 logs "show_start_ad"; other kinds ignore the event.
     */
    override fun onAdShown() {
        when (kind) {
            0 -> AnalyticsHelper.logEvent("show_start_ad")

            else -> {
            }
        }
    }

    /**
     * Routes exactly as onAdFailed does, so a closed ad and a failed ad lead to the same next
     * screen.
     */
    override fun onAdClosed() {
        when (kind) {
            0 -> (target as BaseOpenAdActivity).onAdReady()

            else -> {
                val dialog = SearchDialogFragment()
                dialog.show((target as MainBoardFragment).childFragmentManager, "search_dlg")
            }
        }
    }

    override fun onCastError(message: String) {
        "cast error = ".plus(message)
    }

    /**
     * Picks a bucket from the absolute hash modulo the bucket count and returns what that bucket's
     * b gives for the key. An empty table or empty bucket yields null. Example: hash -7 with 3
     * buckets selects bucket 1.
     */
    fun lookup(key: LookupKey): LookupResult? {
        val list = (target as BucketTable).buckets
        if (list.isNotEmpty()) {
            list[kotlin.math.abs(key.hashCode()) % list.size]?.let { return it.b(key) as LookupResult? }
        }
        return null
    }

    /**
     * Shifts a dismissable view by its full width and makes it fully transparent, returning true;
     * returns false when the behavior does not allow dismissing it.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>

        if (behavior.canSwipeDismissView(view)) {
            val isRtl = view.layoutDirection == 1
            val swipeDirection = behavior.swipeDirection
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right one, moves
            // the view left by its width; every other combination moves it right.
            view.offsetLeftAndRight(
                if (swipeDirection == 0 && isRtl || swipeDirection == 1
                    && !isRtl
                )
                    -view.width
                else
                    view.width
            )
            view.alpha = 0.0f
            return true
        }
        return false
    }

    /**
     * Returns the JSON parsed from the kind 8 settings file, or null when the file is missing or
     * reading or parsing throws. Finally always passes the stream to closeOrLog, null if it was
     * never opened.
     */
    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var fileInputStream: FileInputStream? = null
        return try {
            val file =
                target as File
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }

            fileInputStream = FileInputStream(file)
            JSONObject(CommonUtils.streamToString(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            null
        } finally {
            CommonUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * Maps event codes to reports. 8152, 8153 and 8155 report opened, clicked and close with empty
     * params, and 8157 clears the token, the payload and active without reporting. 8160 to 8162
     * report a failure with the code as "error", so 8161 sends onLMDOverlayFailedToOpen with
     * error=8161. Any other code is ignored.
     */
    fun onOverlayEvent(event: Xv) {
        val reporter = target as OverlayEventReporter

        val token = event.b
        if (!TextUtils.isEmpty(token)) {
            // The token is recorded before the code is checked, so even an ignored code updates
            // lastToken unless the flag under P7_2.ka reads true.
            if (!(FlagRegistry.INSTANCE.store.get(P7_2.ka) as Boolean)) {
                reporter.lastToken = token
            }
        }
        val code: Int = event.a
        val params: MutableMap<String, String>
        val eventName: String
        when (code) {
            8152 -> {
                params = HashMap()
                eventName = "onLMDOverlayOpened"
            }

            8153 -> {
                params = HashMap()
                eventName = "onLMDOverlayClicked"
            }

            8155 -> {
                params = HashMap()
                eventName = "onLMDOverlayClose"
            }

            8157 -> {
                reporter.lastToken = null
                reporter.lastPayload = null
                reporter.active = false
                return
            }

            8160, 8161, 8162 -> {
                val errorParams: MutableMap<String, String> = HashMap()
                errorParams.put("error", code.toString())
                reporter.report(errorParams, "onLMDOverlayFailedToOpen")
                return
            }

            else -> return
        }
        reporter.report(params, eventName)
    }
}
