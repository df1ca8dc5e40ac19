/*
 * Gathers implementations of many unrelated callback and service interfaces in one class whose
 * methods mostly stand alone. Logging methods write to android.util.Log for EventBus, the profile
 * installer and Crashlytics; image methods drive Glide once ActivityCompatHelper accepts the
 * context; others compare module versions, build containers, wrap components or return fixed
 * values. The state it reads is the type given at construction, used only by construct(), and
 * UpnpManager.instance, created lazily under a lock by getRegistry().
 */
package app.thirdparty

import analytics.AnalyticsLogger
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import async.TaskResults
import bus.CallbackSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.internal.LinkedTreeMap
import org.greenrobot.eventbus.Logger
import tasks.CallbackToken
import callbacks.CallbackHandler
import com.google.android.gms.internal.play_billing.P0_2
import com.google.firebase.components.ComponentRegistrar
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper
import common.Hook
import components.ComponentSpec
import factory.InstanceFactory
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.logging.Level
import logstore.LogSource
import logstore.LogStore
import modules.ModulePolicy
import modules.ModuleSelection
import modules.ModuleVersions
import modules.VersionSource
import profile.ProfileInstallCallback
import supply.ValueProvider
import tasks.PendingTask
import tasks.SuccessHandler
import tasks.TaskContinuation
import text.StringUtils
import tracing.NamedComponentFactory
import transform.Mapper
import upnp.UpnpManager

/**
 * type is read only by construct(), where it picks the container built.
 */
open class ThirdPartyAdapter(
    val type: Int
) : ProfileInstallCallback,
    LogStore,
    LogSource,
    ImageEngine,
    Hook,
    InstanceFactory,
    Mapper,
    Logger,
    VersionSource,
    ModulePolicy,
    TaskContinuation,
    AnalyticsLogger,
    SuccessHandler,
    ValueProvider,
    CallbackHandler {
    override fun close() {
        // Do nothing
    }

    override fun apply(o: Any?): Any? {
        // Any argument that is not a P0_2, null included, makes this cast throw.
        val task = o as P0_2
        return task.b()
    }

    override fun log(javaLevel: Level, logString: String) {
        // Level.OFF suppresses the message; the check is by identity, so only the shared OFF
        // constant matches.
        if (javaLevel === java.util.logging.Level.OFF) {
            return
        }

        val level: Int = toAndroidLogPriority(javaLevel)
        android.util.Log.println(level, "EventBus", logString)
    }

    /**
     * write keeps nothing, so there is never stored text to return.
     */
    override fun readText(): String? {
        return null
    }

    override fun write(durationInMillis: Long, logString: String?) {
        // Do nothing
    }

    /**
     * Both version lookups delegate unchanged to ModuleVersions.
     */
    override fun getRemoteVersion(context: Context, packageName: String, includingUpdated: Boolean): Int {
        return ModuleVersions.getRemoteVersion(context, packageName, includingUpdated)
    }

    override fun onDiagnosticReceived() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getLocalVersion(context: Context, packageName: String): Int {
        return ModuleVersions.getLocalVersion(context, packageName)
    }

    /**
     * Each call returns a new, empty list.
     */
    override fun create(): Any? {
        return ArrayList<Any>()
    }

    /**
     * Maps an install result code to its name; code 9, 0 or any other unlisted code leaves msg
     * empty, so an empty message is logged at debug level.
     */
    override fun onResultReceived(code: Int, throwable: Any?) {
        var msg = ""
        when (code) {
            1 -> msg = "RESULT_INSTALL_SUCCESS"
            2 -> msg = "RESULT_ALREADY_INSTALLED"
            3 -> msg = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> msg = "RESULT_NOT_WRITABLE"
            5 -> msg =
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"

            6 -> msg =
                "RESULT_BASELINE_PROFILE_NOT_FOUND"

            7 -> msg = "RESULT_IO_EXCEPTION"
            8 -> msg = "RESULT_PARSE_EXCEPTION"
            10 -> msg =
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"

            11 -> msg =
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }

        // Codes 6, 7 and 8 are failures that carry a throwable
        if ((code == 6 ||
                    code == 7) ||
            code == 8
        ) {
            // The cast accepts a Throwable or null; any other object makes it throw.
            android.util.Log.e("ProfileInstaller", msg, throwable as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", msg)
        }
    }

    override fun logEvent(bundle: Bundle?) {
        // The note is written only when the FirebaseCrashlytics tag allows DEBUG output.
        if (android.util.Log.isLoggable("FirebaseCrashlytics", android.util.Log.DEBUG)) {
            android.util.Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    override fun log(javaLevel: Level, logString: String, throwable: Throwable) {
        if (javaLevel === java.util.logging.Level.OFF) {
            return
        }
        val level: Int = toAndroidLogPriority(javaLevel)

        // Same level mapping as the two-argument log, with the throwable's stack trace appended
        // after a newline.
        android.util.Log.println(
            level, "EventBus", StringUtils.concat(logString, "\n")
                .append(android.util.Log.getStackTraceString(throwable))
                .toString()
        )
    }

    override fun onCallback(source: CallbackSource?, callback: CallbackToken) {
        // Lets the callback proceed at once, whatever the source, which may be null.
        callback.proceed()
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        // Every Glide method here returns without starting a request when the helper rejects the
        // context.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Decodes to a bitmap sized 180 by 180, then center-crops it and rounds its corners with a
        // radius of 8 pixels.
        Glide.with(context).asBitmap().load(url).override(180, 180)
            .transform(CenterCrop(), RoundedCorners(8))
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        // Grid cells are sized 200 by 200 and center-cropped.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, w: Int, h: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).override(w, h).into(imageView)
    }

    override fun selectModule(context: Context, packageName: String, it: VersionSource): ModuleSelection {
        val result = ModuleSelection(0)
        result.localVersion = it.getLocalVersion(context, packageName)
        // The remote lookup always counts updated versions.
        result.remoteVersion = it.getRemoteVersion(context, packageName, true)
        // 0 when neither version exists, 1 when the remote one is newer, else -1
        result.selection =
            if (result.localVersion == 0 && result.remoteVersion == 0) 0 else if (result.localVersion < result.remoteVersion) 1 else -1
        // For example, local 3 and remote 5 give 1, while equal versions 5 and 5 give -1.
        return result
    }

    /**
     * Locking on the UpnpManager class keeps two first calls through here from both creating a
     * manager; later calls return the stored one.
     */
    open fun getRegistry(): UpnpManager = synchronized(UpnpManager::class.java) {
        if (UpnpManager.instance == null) {
            UpnpManager.instance = UpnpManager()
        }
        UpnpManager.instance!!
    }

    /** The UPnP manager, under the names its callers use. */
    fun getInstance(): UpnpManager = getRegistry()

    fun current(): UpnpManager = getRegistry()

    // Rebuilds every named component around a factory that carries its name
    @Suppress("UNCHECKED_CAST")
    open fun wrapComponents(registrar: ComponentRegistrar): List<Any?> {
        val list = ArrayList<Any?>()
        // The unchecked cast assumes every registered component is a ComponentSpec; a mismatch
        // throws only when that element is read in the loop.
        for (component in registrar.components as List<ComponentSpec>) {
            var item = component
            val name = component.name
            // Components without a name are added as they are, so the result keeps the registrar's
            // order and size.
            if (name != null) {
                val factory = NamedComponentFactory(name, component, 0)
                // The copy keeps every other field and swaps only the factory.
                item = ComponentSpec(
                    name,
                    component.interfaces,
                    component.dependencies,
                    component.instantiation,
                    component.kind,
                    factory,
                    component.events
                )
            }
            list.add(item)
        }
        return list
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Pausing and resuming act on Glide's request manager for this context.
     */
    override fun pauseRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).pauseRequests()
    }

    override fun onTaskDone(task: PendingTask<*>): Any? {
        // A failed task is logged with its exception; the result is null either way.
        if (!task.isSuccessful()) {
            android.util.Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException())
        }

        return null
    }

    override fun construct(): Any? {
        @Suppress("MoveVariableDeclarationIntoWhen")
        val type = type
        // Types 10 to 13 pick the listed container, and every other type gets LinkedTreeMap(true).
        return when (type) {
            10 -> TreeSet<Any>()
            11 -> ArrayDeque<Any>()
            12 -> ConcurrentSkipListMap<Any, Any>()
            13 -> TreeMap<Any?, Any?>()
            else -> LinkedTreeMap<Any?, Any?>(true)
        }
    }

    override fun resumeRequests(context: Context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).resumeRequests()
    }

    override fun then(result: Void?): PendingTask<*> {
        // Ignores the result and returns a task already completed with true.
        return TaskResults.completed(true)
    }

    companion object {
        /**
         * Maps java.util.logging levels to android.util.Log priorities by threshold: below 500
         * gives VERBOSE (2), 500 to 799 DEBUG (3), 800 to 899 INFO (4), 900 to 999 WARN (5), and
         * 1000 or more ERROR (6); for example FINE (500) maps to 3, INFO (800) to 4 and SEVERE
         * (1000) to 6.
         */
        @JvmStatic
        fun toAndroidLogPriority(level: Level): Int {
            val julLevelValue = level.intValue()
            return if (julLevelValue < 800) {
                if (julLevelValue < 500) {
                    2
                } else {
                    3
                }
            } else if (julLevelValue < 900) {
                4
            } else if (julLevelValue < 1000) {
                5
            } else {
                6
            }
        }

        @Volatile
        @JvmField
        var instance: ThirdPartyAdapter? = null
    }
}
