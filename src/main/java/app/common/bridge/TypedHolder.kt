/*
 * Holds one untyped payload plus an integer kind, and implements many unrelated callback and
 * factory interfaces over that single object. Each overridden method casts payload to the type its
 * interface needs and forwards to it. Only construct and c branch on kind; the other methods
 * assume the payload type. The constructors pick the payload: a fresh object, map or set by kind,
 * a ContentInfo.Builder from a ClipData, or manifest metadata from a Context. A holder must only
 * receive calls matching its payload, because a mismatch fails the cast with ClassCastException.
 */
package app.common.bridge

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.Cd
import com.google.android.gms.internal.ads.P7_2
import com.google.android.gms.internal.ads.m8_2
import com.google.android.gms.internal.ads.nc
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteOrder
import java.util.EnumSet
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.coroutines.resume
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellableContinuation
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import samsung.remote.control.samsungtv.ads.BaseOpenAdActivity
import a4.v0_2
import a4.x0_2

/**
 * payload is a var because the secondary constructors delegate with null and then assign it. kind
 * never changes after construction and selects the branch taken in construct and c.
 */
class TypedHolder(
    @JvmField var payload: Any?,
    @JvmField val kind: Int,
) :
    app.discovery.OnClosedListener,
    E5.o_2,
    ObjectConstructor<Any?>,
    d4.d_2<Boolean>,
    P.d_2,
    Q.t_2,
    T0.m_2,
    d4.b_2<Any?, Any?>,
    X5.a_2,
    Y5.d_2,
    a4.Q_2,
    I2.b_2,
    W5.y_2 {
    /**
     * Kind 3 (0x3) gets a fresh Any and builds a main-looper Handler from D4.d_2 over this holder.
     * Kind 28 (0x1c) gets the insertion-ordered map that addMigrations requires. Every other kind
     * gets a HashSet.
     */
    constructor(_kind: Int) : this(null, _kind) {
        when (_kind) {
            0x3 -> {
                payload = Any()
                Handler(Looper.getMainLooper(), D4.d_2(this, 0))
            }
            0x1c -> payload = LinkedHashMap<Any?, Any?>()
            else -> payload = HashSet<Any?>()
        }
    }

    /**
     * Builds a two-level index from migration.a to a TreeMap keyed by migration.b, and requires
     * the kind 0x1c map. Example: adding a→2 and a→3 for a = 1 yields {1: {2: m12, 3: m13}}.
     */
    fun addMigrations(vararg migrations: C0.a_2) {
        for (migration in migrations) {
            val startVersion = migration.a
            // Look up the migrations starting at this version, creating the map on first use
            var targetMap = (payload as LinkedHashMap<Int, Any?>)[startVersion] as TreeMap<Int, Any?>?
            if (targetMap == null) {
                targetMap = TreeMap()
                (payload as LinkedHashMap<Int, Any?>)[startVersion] = targetMap
            }

            val endVersion = migration.b
            // A duplicate start/end pair is not rejected: the warning is logged and the later
            // migration replaces the earlier one.
            if (targetMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + targetMap[endVersion] + " with " + migration)
            }
            targetMap[endVersion] = migration
        }
    }

    constructor(value1: Int, value2: Boolean) : this(null, value1)

    /**
     * Kind 11 (0xb) wraps the clip and source in a ContentInfo.Builder. setExtras, h and g mutate
     * that builder, so they must run before build for their values to appear.
     */
    constructor(value: ClipData, value2: Int) : this(ContentInfo.Builder(value, value2), 0xb)

    override fun build(): P.g_2 = P.g_2(z1.c_2((payload as ContentInfo.Builder).build()))


    /**
     * Refreshes the view model first, then closes any shared socket with status 1000, the
     * normal-closure code of the WebSocket protocol.
     */
    override fun onClosed(q: device.DeviceItem?) {
        val l = payload as app.devicesearch.RemoteViewModel
        l.handleDeviceClosed(q)
        l.refreshState()

        val instance = connection.ConnectionHolder.connection
        if (instance != null) {
            val handler = instance.socket
            if (handler != null) {
                handler.close(1000, "Client Closed")
            }
        }
        // The static reference is cleared even when there was no connection or no socket, so later
        // readers always see null.
        connection.ConnectionHolder.connection = null
    }

    // kind 6: allocate without a constructor, 7: empty EnumSet, otherwise: no-args constructor
    override fun construct(): Any? = when (kind) {
        // UnsafeAllocator creates the object without running any constructor, so its fields keep
        // JVM default values. Any failure is rethrown with advice on registering a creator.
        0x6 -> {
            val type = payload as Class<*>
            try {
                UnsafeAllocator.INSTANCE.newInstance(type)
            } catch (e: Exception) {
                throw RuntimeException(
                    "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                    e,
                )
            }
        }

        // The type must be parameterized with a concrete Class as its first argument. For example,
        // EnumSet<Color> yields an empty set of Color. A raw EnumSet, or a wildcard or
        // type-variable argument, throws JsonIOException.
        0x7 -> {
            val type = payload as Type
            if (type is ParameterizedType) {
                val elementType = type.getActualTypeArguments()[0]
                if (elementType is Class<*>) {
                    @Suppress("UNCHECKED_CAST")
                    EnumSet.noneOf(elementType as Class<Nothing>)
                } else {
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                }
            } else {
                throw JsonIOException("Invalid EnumSet type: " + type.toString())
            }
        }

        else -> {
            // InvocationTargetException is unwrapped to its cause, so the caller sees the
            // exception thrown inside the constructor itself.
            val constructor = payload as Constructor<*>
            try {
                constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(
                    "Unexpected IllegalAccessException occurred (Gson 2.11.0). " + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. " + "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                    e,
                )
            }
        }
    }

    /**
     * Each factory method asks the payload factory for a raw object and passes it, with the
     * boundary interface class, to t7.a_2.g. The result is then cast to that interface.
     */
    override fun createWebView(view: WebView?): WebViewProviderBoundaryInterface = t7.a_2.g(
        WebViewProviderBoundaryInterface::class.java,
        (payload as WebViewProviderFactoryBoundaryInterface).createWebView(view),
    ) as WebViewProviderBoundaryInterface

    /**
     * Forwards all five arguments unchanged to the payload's t.
     */
    override fun m(value1: String?, value2: Int, value3: Throwable?, value4: ByteArray?, value5: Map<*, *>?) {
        (payload as a4.x1_2).t(value1, value2, value3, value4, value5)
    }

    override fun getDropDataProvider(): DropDataContentProviderBoundaryInterface = t7.a_2.g(
        DropDataContentProviderBoundaryInterface::class.java,
        (payload as WebViewProviderFactoryBoundaryInterface).getDropDataProvider(),
    ) as DropDataContentProviderBoundaryInterface

    override fun k(): Array<String> = (payload as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()

    /**
     * Each Bundle reader returns null when its key is absent, so callers can tell "unset" from a
     * default. This one reads whole seconds: 1800 becomes a 30-minute Duration. On Android, getInt
     * yields 0 if the key holds a non-int value.
     */
    override fun f(): Duration? {
        val bundle = payload as Bundle
        if (!bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null
        }
        val duration = bundle.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
        return duration
    }

    override fun b(): Boolean? {
        val bundle = payload as Bundle
        if (!bundle.containsKey("firebase_sessions_enabled")) {
            return null
        }
        return bundle.getBoolean("firebase_sessions_enabled")
    }

    override fun l(): Double? {
        val bundle = payload as Bundle
        if (!bundle.containsKey("firebase_sessions_sampling_rate")) {
            return null
        }
        return bundle.getDouble("firebase_sessions_sampling_rate")
    }

    override fun getStatics(): StaticsBoundaryInterface = t7.a_2.g(
        StaticsBoundaryInterface::class.java,
        (payload as WebViewProviderFactoryBoundaryInterface).getStatics(),
    ) as StaticsBoundaryInterface

    /**
     * Kind 20 (0x14) and kind 21 (0x15) forward to their own payload types. Every other kind
     * passes null to q.d and then closes q.
     */
    override fun c(exception: Exception?) {
        when (kind) {
            0x14 -> {
                val h = payload as W5.h_2
                // Only the first exception is recorded; once J is set, later calls do nothing. The
                // callback O may be null and is reached only when h.L.i() returns false.
                if (!h.J) {
                    h.J = true
                    h.K = exception
                    if (!h.L.i()) {
                        val callback = h.O
                        callback?.c(exception)
                    }
                }
            }

            0x15 -> {
                val v = payload as W5.v_2
                v.j(exception)
            }

            else -> {
                val q = payload as W5.q_2
                q.d(null)
                q.close()
            }
        }
    }

    /**
     * On failure the activity is still marked as requested and told it is ready, so it proceeds
     * whether or not an ad loaded.
     */
    override fun o(errorCode: String?) {
        "start ac ad load failed, code = " + errorCode
        val activity = payload as BaseOpenAdActivity
        activity.adRequested = true
        activity.onAdReady()
    }

    /**
     * An ad that is already shown ends the call. A cached ad is shown after a 1200 ms delay on the
     * activity's main handler; a fresh one is shown at once.
     */
    override fun p(appOpenAd: H2.a_2, isFromCache: Boolean) {
        "start ac ad load success, cache = " + isFromCache + ", has show = "
        val activity = payload as BaseOpenAdActivity
        activity.adShown
        activity.adRequested = true
        if (activity.adShown) {
            return
        }
        if (isFromCache) {
            activity.mainHandler.postDelayed(C4.f_2(activity, 0x7), 1200L)
        } else {
            activity.showOpenAd()
        }
    }

    /**
     * Only a successful task resumes the coroutine. The isActive check skips continuations that
     * were already cancelled or resumed, because resuming twice throws. A failed task leaves the
     * continuation untouched here.
     */
    override fun onComplete(task: d4.i_2<Boolean>) {
        if (task.j()) {
            Log.d("[CONFIG]", "dm async rc params updated: " + task.h())

            val current_11 = payload as CancellableContinuation<String>
            if (current_11.isActive) {
                current_11.resume("rc success")
            }
        }
    }

    override fun a(value1: Exception?, value2: Any?) {
        (payload as Y5.g_2).k(value1, value2)
    }

    override fun setExtras(bundle: Bundle?) {
        (payload as ContentInfo.Builder).setExtras(bundle)
    }

    override fun h(value: Int) {
        (payload as ContentInfo.Builder).setFlags(value)
    }

    override fun g(value: Uri?) {
        (payload as ContentInfo.Builder).setLinkUri(value)
    }

    /**
     * The chunk must hold at least two bytes. When wrapper.c is set, those two bytes are first
     * passed to engine.D.update. The little-endian value is masked to 0..65535: bytes 0x10 0x02
     * give 0x0210 = 528, which is the length requested next.
     */
    override fun s(chunk: Any?) {
        val header = chunk as ByteArray
        val wrapper = payload as b6.d_2
        if (wrapper.c) {
            val engine = wrapper.r as b6.e_2
            engine.D.update(header, 0, 2)
        }
        val length = b6.e_2.m(header, ByteOrder.LITTLE_ENDIAN).toInt() and 0xFFFF
        val handler = A0.d_2(this, 0x19)
        (wrapper.i as W5.B_2).a(length, handler)
    }

    /**
     * The target index comes from the pager passed in, but the pager that moves is the one held by
     * the payload. For example, item 3 gives index 2. The click counts as handled even when user
     * input is disabled and nothing moves.
     */
    override fun e(value: View): Boolean {
        val pager = value as ViewPager2
        val previousPageIndex =
            pager.getCurrentItem() - 1
        val currentView = (payload as Cd).r as ViewPager2
        if (currentView.isUserInputEnabled) {
            currentView.setCurrentItem(previousPageIndex, true)
        }
        return true
    }

    /**
     * The task passes through unchanged if it succeeded, if its d flag is set, or if its failure
     * is not an ApiException. Status 17 and 43001-43003 switch to info.b.a(); codes 15 and 43000
     * become failed tasks with the messages shown. Any other code returns the original task.
     */
    override fun q(value: d4.i_2<Any?>): Any? {
        val info = payload as U3.i_2
        var task: Any? = value
        if (value.j() || (value as d4.q_2<*>).d) {
            return task
        }
        val closeReason = value.g()
        if (closeReason !is ApiException) {
            return task
        }
        when (closeReason.getStatusCode()) {
            17, 43001, 43002, 43003 -> {
                val callback = info.b.a()
                task = callback
            }

            15 -> {
                task = L0.j.h(Exception("The operation to get app set ID timed out. Please try again later."))
            }

            43000 -> {
                task = L0.j.h(
                    Exception("Failed to get app set ID due to an internal error. Please try again later."),
                )
            }
        }
        return task
    }

    /**
     * Flag 0x80 is PackageManager.GET_META_DATA; without it, metaData would not be filled in.
     */
    constructor(appContext: Context) : this(null, 0x4) {
        val dataDir = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 0x80).metaData
        // Fall back to an empty bundle when the manifest has no metadata
        payload = dataDir ?: Bundle.EMPTY
    }

    override suspend fun i() {
    }

    override fun d() {
    }

    /**
     * A null payload does nothing. A view in edit mode or acting as a text editor takes focus
     * itself; otherwise whatever already has focus in the window is used. The content root is the
     * fallback, and the posted action runs only while that view has window focus.
     */
    fun requestInitialFocus() {
        val view = (payload as View?) ?: return
        var focusRequester: View?

        if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
            focusRequester = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focusRequester = view
        }

        if (focusRequester == null) {
            focusRequester = view.rootView.findViewById<View>(android.R.id.content)
        }

        if (focusRequester != null && focusRequester.hasWindowFocus()) {
            focusRequester.post(C4.f_2(focusRequester, 0x5))
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sInstance: TypedHolder? = null

        @JvmField
        var sPendingInstance: TypedHolder? = null

        @JvmStatic
        fun consumeFirst(adsList: List<*>) {
            val iterator = adsList.iterator()
            if (iterator.hasNext()) {
                v0.a_2.s(iterator.next())
                throw NullPointerException()
            }
        }

        /**
         * P7_2 is set up with the context before any flag is read. When both flag checks pass, the
         * load runs on the y3.b_2.b executor and the early return stops the direct path. Otherwise
         * nc loads on the calling thread.
         */
        @JvmStatic
        fun requestAdLoad(context: Context, adUnit: p3.f_2, callback: Y4.m0_2) {
            P7_2.a(context)
            if (m8_2.j.q() as Boolean) {
                val flag = P7_2.T9
                if (u3.r_2.d.c.a(flag) as Boolean) {
                    y3.b_2.b.execute(G3.a_2(context, adUnit, callback))
                    return
                }
            }
            nc(context, 1, adUnit.a, null).a(callback)
        }

        /**
         * TextUtils.isEmpty is true for null, so value is non-null past the check. "A" maps to
         * v0_2.e('A'), while null, "" or "AB" all give UNINITIALIZED. The result always has kind
         * 24.
         */
        @JvmStatic
        fun fromSingleChar(value: String?): TypedHolder {
            val state = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                v0_2.e(value[0])
            } else {
                x0_2.UNINITIALIZED
            }
            return TypedHolder(state, 24)
        }
    }
}
