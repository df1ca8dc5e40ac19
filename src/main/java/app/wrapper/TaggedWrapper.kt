/*
 * Acts as one multi-purpose callback and helper object: its kind number selects what the value
 * field holds, and nearly every method casts value to the type it needs. So a method only works on
 * an instance built with the matching kind or payload. The first constructor picks value for kinds
 * 21 and 25 and gives every other kind a main-looper Handler, while the other constructors store a
 * payload they are given. One group parses terminal escape commands into overridable hooks. Others
 * keep an HTTP header map, a per-thread context map, Lottie network cache files and measurement
 * session state, and forward ad, billing, socket, DLNA and Crashlytics callbacks to the object in
 * value.
 */
package app.wrapper

import adlog.AdsLog
import adscore.AdsRuntime
import analytics.AnalyticsEventListener
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.HandlerCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.common.bridge.TypedHolder
import async.HandshakeCallback
import async.SecureSocket
import billing.SkuDetailsEntry
import breadcrumbs.BreadcrumbProvider
import callback.CompletedCallback
import callback.ConnectHandler
import clip.InputContentApi25
import collection.NamedList
import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.ProxyBillingActivityV2
import com.app.billing.client.activity.PremiumActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.Ey
import com.google.android.gms.internal.ads.P7_2
import com.google.android.gms.internal.measurement.f0_2
import com.google.android.gms.internal.measurement.g0_2
import com.google.android.gms.internal.measurement.l0_2
import com.google.android.gms.internal.play_billing.e_2
import com.google.android.gms.internal.play_billing.o_2
import com.google.gson.JsonIOException
import compat.ContentInfoAccessor
import compat.InsetsControllerApi30
import crash.BreadcrumbReceiver
import crash.BreadcrumbTask
import dlna.DlnaController
import dlna.PositionCallback
import events.MeasurementEventListener
import factory.InstanceFactory
import flags.AdsConfig
import holder.VersionInfo
import http.HeaderMap
import http.HttpRequest
import local.ContextThreadLocal
import logging.ContextMapAdapter
import measurement.EventLogger
import measurement.MeasurementComponent
import measurement.MeasurementRuntime
import measurement.MeasurementService
import measurement.SessionTracker
import org.fourthline.cling.support.model.PositionInfo
import org.json.JSONException
import org.json.JSONObject
import purchase.PurchaseListener
import reporting.QualityReporter
import androidx.activity.result.ActivityResultCallback
import signals.DeferredTask
import signals.SignalGenerator
import signals.WebViewHandle
import strings.Concat
import tasks.PendingTask
import tasks.TaskContinuation
import text.PathJoiner
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.EnumMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.Callable
import javax.net.ssl.SSLException

open class TaggedWrapper : OnApplyWindowInsetsListener, Ey, InstanceFactory, ActivityResultCallback<Any?>, PositionCallback,
    ContentInfoAccessor, PurchaseListener, BreadcrumbProvider, AnalyticsEventListener, TaskContinuation,
    CompletedCallback, ContextMapAdapter, HandshakeCallback, EventLogger {
    /**
     * Set once by each constructor. Only toString and the first constructor branch on it; no other
     * method reads it.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the object the methods act on, and its type depends on how the instance was built. A
     * method called on the wrong type fails its cast with ClassCastException. It stays null for
     * the (kind, flag) constructor and can be replaced later, as setAnalyticsReceiver does.
     */
    @JvmField
    var value: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Kind 21 gets a per-thread map holder and kind 25 an empty header map. Any other kind
        // passed here starts with a Handler on the main looper.
        when (kind) {
            21 -> {
                ThreadLocal<Any?>()
                this.value = ContextThreadLocal(1)
            }
            25 -> this.value = HeaderMap()
            else -> {
                val mainLooper = Looper.getMainLooper()
                // From API 28 HandlerCompat.createAsync builds the async handler directly. Below
                // that, the Handler(Looper, Callback, boolean) constructor is reached by
                // reflection with async set to true.
                this.value = if (Build.VERSION.SDK_INT >= 28) {
                    HandlerCompat.createAsync(mainLooper)
                } else {
                    try {
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        ).newInstance(mainLooper, null, java.lang.Boolean.TRUE)
                    } catch (e: IllegalAccessException) {
                        // If the constructor can't be found or called, this falls back to an
                        // ordinary, non-async Handler on the same looper and logs why.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InstantiationException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: NoSuchMethodException) {
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    } catch (e: InvocationTargetException) {
                        // InvocationTargetException means the constructor itself threw. Its cause
                        // is rethrown unwrapped when it is a RuntimeException or Error, and
                        // wrapped in a RuntimeException otherwise.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    }
                }
            }
        }
    }

    constructor(kind: Int, flag: Boolean) {
        // Only the kind is set here; value stays null until a caller assigns the public field.
        this.kind = kind
    }

    constructor(e: MeasurementComponent) {
        kind = 26
        // Fails fast with a NullPointerException for a null component, before anything is stored.
        Preconditions.checkNotNull(e)
        value = e
    }

    constructor(uri: Uri?, description: ClipDescription?, uri1: Uri?) {
        kind = 15
        // From API 25 the three arguments go to InputContentApi25; older releases hand them to
        // TripleHolderFactory.create instead.
        value = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(uri, description, uri1)
        } else {
            TripleHolderFactory.create(uri, description, uri1)
        }
    }

    constructor(info: ContentInfo) {
        // Kind 9 backs getClip, getSource, getFlags and getWrapped, as well as the
        // ContentInfoCompat form of toString.
        kind = 9
        value = info
    }

    constructor(view: View?) {
        kind = 10
        // From API 30 the view is kept on an InsetsControllerApi30. Older releases wrap it in a
        // TypedHolder.
        value = if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30(view, 12).apply { this.view = view }
        } else {
            TypedHolder(view, 12)
        }
    }

    constructor(controller: WindowInsetsController?) {
        // Uses the same kind as the View constructor, but the holder gets a null view and the
        // given controller instead.
        kind = 10
        val insetsController = InsetsControllerApi30(null, 12)
        insetsController.controller = controller
        value = insetsController
    }

    constructor(o: Any?, kind: Int) {
        // General form that takes any payload with any kind. It suits methods that cast value
        // themselves, such as an OutputStream for the cursor hooks or a SessionTracker for the
        // session methods.
        this.kind = kind
        value = o
    }

    constructor(tagged: TypedHolder) {
        kind = 6
        // The payload must be an e_2, and getFirstSku later reads its element 0.
        value = tagged.payload as e_2
    }

    companion object {
        /**
         * Returns list[index] when the index is in range and the element is non-null, and fallback
         * otherwise. Example with [null, 5] and fallback 1: index 0 gives 1, index 1 gives 5 and
         * index 2 gives 1. A non-null element that is not an Int fails the cast.
         */
        @JvmStatic
        fun getIntOrDefault(list: ArrayList<Any?>, index: Int, fallback: Int): Int {
            return if (list.size > index) {
                (list[index] ?: fallback) as Int
            } else fallback
        }

        /**
         * Produces {"name": name, "parameters": {...}} with one parameter per bundle key. Example:
         * name "click" and a bundle holding id=3 give {"name":"click","parameters":{"id":3}}.
         * org.json drops a key whose put value is null, so null bundle values and a null name are
         * left out.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toJsonEvent(name: String?, bundle: Bundle): String {
            val obj = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle[key])
            }
            obj.put("name", name)
            obj.put("parameters", params)
            return obj.toString()
        }

        @JvmStatic
        fun cacheFileName(url: String, fileExtension: FileExtension, temp: Boolean): String {
            var extension = fileExtension.extension
            if (temp) {
                extension = Concat.ofTwo(".temp", extension)
            }
            var replace = url.replace(Regex("\\W+"), "")

            // Longest key that still fits into the cache file name.
            val maxLength = 242 - extension.length
            // If the default cache key would be too long, use the MD5 hash of the url instead.
            if (replace.length > maxLength) {
                val messageDigestInstance: MessageDigest
                try {
                    messageDigestInstance = MessageDigest.getInstance("MD5")
                } catch (ignored: NoSuchAlgorithmException) {
                    // If we fail to get the MD5 hash, just truncate down to size.
                    replace = replace.substring(0, maxLength)
                    return Concat.ofThree("lottie_cache_", replace, extension)
                }
                // MD5 of the stripped key gives 16 bytes, each written as two lowercase hex
                // digits, so the key becomes 32 characters and fits under maxLength. With a
                // 5-character extension, maxLength is 237, so a 300-character key is hashed while
                // a 237-character one is kept as is.
                val digest = messageDigestInstance.digest(replace.toByteArray())
                val sb = StringBuilder()
                for (b in digest) {
                    sb.append(String.format("%02x", b))
                }
                replace = sb.toString()
            }
            return Concat.ofThree("lottie_cache_", replace, extension)
        }

        /**
         * Skips null elements, returns the next non-null one as an Int and advances the shared
         * iterator. The SGR loop relies on that advance to consume the arguments of 38 and 48.
         * Running out throws IllegalArgumentException, which applyEscapeSequence turns into false.
         */
        @JvmStatic
        fun nextInt(iterator: Iterator<Any?>): Int {
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next != null) {
                    return next as Int
                }
            }
            throw java.lang.IllegalArgumentException()
        }

        /**
         * Requires a non-empty list whose first element is exactly a boxed Integer; a missing,
         * null or other-typed first element throws IllegalArgumentException. Unlike
         * getIntOrDefault it has no fallback, so command 71 with no argument is rejected.
         */
        @JvmStatic
        fun firstInt(list: ArrayList<Any?>): Int {
            if (list.size <= 0) {
                throw java.lang.IllegalArgumentException()
            }
            val firstValue = list[0]
            if (firstValue != null && firstValue.javaClass == Int::class.javaObjectType) {
                return firstValue as Int
            }
            throw java.lang.IllegalArgumentException()
        }
    }

    /**
     * Returns the "lottie_network_cache" folder under the cache directory of the context held by
     * the VersionInfo in value, creating the folder when needed. A plain file with that name is
     * deleted first, because mkdirs can't create a directory over an existing file.
     */
    fun getNetworkCacheDir(): File {
        val k = value as VersionInfo
        val file = File((k.context as Context).cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    /**
     * Style and cursor hooks like this one are empty here. applyEscapeSequence calls them, and a
     * subclass overrides the ones it supports.
     */
    @Throws(IOException::class)
    open fun resetStyle() {}

    open fun setTitle(title: String?) {}

    /**
     * Accepts only a list whose first element is an Int, as checked by firstInt, and whose second
     * element is a Char. A failing check throws rather than returning false.
     */
    fun validateCharList(list: ArrayList<Any?>): Boolean {
        firstInt(list)
        list[1] as Char
        return true
    }

    @Throws(IOException::class)
    open fun cursorDown(i: Int) {}

    /**
     * Writes one newline byte (10) per count to value, which must be an OutputStream for this
     * kind. A count of zero or less writes nothing.
     */
    @Throws(IOException::class)
    open fun cursorNextLine(i: Int) {
        for (i2 in 0 until i) {
            (value as OutputStream).write(10)
        }
    }

    @Throws(IOException::class)
    open fun cursorBack(i: Int) {}

    /**
     * Moves right by writing one space byte (32) per count to the same OutputStream. A count of
     * zero or less writes nothing.
     */
    @Throws(IOException::class)
    open fun cursorForward(i: Int) {
        for (i2 in 0 until i) {
            (value as OutputStream).write(32)
        }
    }

    @Throws(IOException::class)
    open fun setCursorPosition(i: Int, i2: Int) {}

    @Throws(IOException::class)
    open fun setCursorColumn(i: Int) {}

    @Throws(IOException::class)
    open fun cursorUp(i: Int) {}

    @Throws(IOException::class)
    open fun cursorPreviousLine(i: Int) {}

    @Throws(IOException::class)
    open fun resetBackground() {}

    @Throws(IOException::class)
    open fun resetForeground() {}

    @Throws(IOException::class)
    open fun scrollUp(i: Int) {}

    @Throws(IOException::class)
    open fun eraseLine(i: Int) {}

    @Throws(IOException::class)
    open fun eraseScreen(i: Int) {}

    /**
     * Dispatches an escape command, given by its final character code, to the matching hook.
     * Returns false when the arguments are invalid.
     */
    @Throws(IOException::class)
    fun applyEscapeSequence(i: Int, list: ArrayList<Any?>): Boolean {
        return try {
            // Codes are character values. 65 to 70 are A to F (up, down, forward, back, next line,
            // previous line), and each defaults to a count of 1 when its argument is missing or
            // null. 71 (G) needs an explicit column.
            when (i) {
                65 -> {
                    cursorUp(getIntOrDefault(list, 0, 1))
                    true
                }
                66 -> {
                    cursorDown(getIntOrDefault(list, 0, 1))
                    true
                }
                67 -> {
                    cursorForward(getIntOrDefault(list, 0, 1))
                    true
                }
                68 -> {
                    cursorBack(getIntOrDefault(list, 0, 1))
                    true
                }
                69 -> {
                    cursorNextLine(getIntOrDefault(list, 0, 1))
                    true
                }
                70 -> {
                    cursorPreviousLine(getIntOrDefault(list, 0, 1))
                    true
                }
                71 -> {
                    setCursorColumn(firstInt(list))
                    true
                }
                // H and f take the row, then the column, both defaulting to 1, so an empty list
                // moves to 1,1.
                72, 102 -> {
                    setCursorPosition(getIntOrDefault(list, 0, 1), getIntOrDefault(list, 1, 1))
                    true
                }
                // s saves the cursor and u restores it.
                115 -> {
                    saveCursor()
                    true
                }
                117 -> {
                    restoreCursor()
                    true
                }
                // m sets graphic rendition. Every non-null argument is checked to be an Integer
                // before any hook runs, so one argument of the wrong type rejects the whole
                // command before any styling is applied.
                109 -> {
                    for (element in list) {
                        if (element != null && element.javaClass != Int::class.javaObjectType) {
                            throw java.lang.IllegalArgumentException()
                        }
                    }
                    val it = list.iterator()
                    // Tracks whether any non-null code was seen. An empty or all-null list ends in
                    // a reset, just like code 0.
                    var z = false
                    while (it.hasNext()) {
                        val next = it.next()
                        if (next == null) {
                            continue
                        }
                        z = true
                        val code = next as Int
                        // 30-37 and 40-47 are the eight normal foreground and background colours,
                        // and 90-97 and 100-107 are the bright ones. Each is passed as an index
                        // from 0 to 7 together with the bright flag. Example: 91 calls
                        // setForegroundColor(1, true) and 44 calls setBackgroundColor(4, false).
                        if (code in 30..37) {
                            setForegroundColor(code - 30, false)
                        } else if (code in 40..47) {
                            setBackgroundColor(code - 40, false)
                        } else if (code in 90..97) {
                            setForegroundColor(code - 90, true)
                        } else if (code in 100..107) {
                            setBackgroundColor(code - 100, true)
                        } else if (code == 38 || code == 48) {
                            // A 38 or 48 in last place is ignored, and since z is already true, no
                            // reset follows.
                            if (!it.hasNext()) {
                                continue
                            }
                            // The mode argument picks the form: 2 reads red, green and blue, and 5
                            // reads one palette index, each checked to lie in 0 to 255. Example:
                            // [38, 5, 200] calls setForeground256Color(200) and [48, 2, 10, 20,
                            // 30] calls setBackgroundRgb(10, 20, 30). [38, 2, 10] runs out of
                            // arguments, so the command returns false.
                            val x = nextInt(it)
                            if (x == 2) {
                                val x1 = nextInt(it)
                                val x2 = nextInt(it)
                                val x3 = nextInt(it)
                                if (x1 < 0 || x1 > 255 || x2 < 0 || x2 > 255 || x3 < 0 || x3 > 255) {
                                    throw java.lang.IllegalArgumentException()
                                }
                                if (code == 38) {
                                    setForegroundRgb(x1, x2, x3)
                                } else {
                                    setBackgroundRgb(x1, x2, x3)
                                }
                            } else if (x == 5) {
                                val x1 = nextInt(it)
                                if (x1 < 0 || x1 > 255) {
                                    throw java.lang.IllegalArgumentException()
                                }
                                if (code == 38) {
                                    setForeground256Color(x1)
                                } else {
                                    setBackground256Color(x1)
                                }
                            } else {
                                // Any mode other than 2 or 5 rejects the command.
                                throw java.lang.IllegalArgumentException()
                            }
                        } else if (code == 0) {
                            resetStyle()
                        } else if (code == 39) {
                            resetForeground()
                        } else if (code == 49) {
                            resetBackground()
                        } else {
                            // Codes with no branch here, such as 1, go to applySgrCode for a
                            // subclass to interpret.
                            applySgrCode(code)
                        }
                    }
                    if (!z) {
                        resetStyle()
                    }
                    true
                }
                // L calls insertLine and M calls scrollUp, both with a count defaulting to 1.
                76 -> {
                    insertLine(getIntOrDefault(list, 0, 1))
                    true
                }
                77 -> {
                    scrollUp(getIntOrDefault(list, 0, 1))
                    true
                }
                // S and T read the count but call no hook, so they are accepted and have no
                // effect.
                83 -> {
                    getIntOrDefault(list, 0, 1)
                    true
                }
                84 -> {
                    getIntOrDefault(list, 0, 1)
                    true
                }
                // J and K erase the screen or the line, with a mode defaulting to 0.
                74 -> {
                    eraseScreen(getIntOrDefault(list, 0, 0))
                    true
                }
                75 -> {
                    eraseLine(getIntOrDefault(list, 0, 0))
                    true
                }
                else -> i in 97..122 || i in 65..90
            }
        } catch (ignored: java.lang.IllegalArgumentException) {
            // Any IllegalArgumentException from the argument helpers or range checks makes the
            // command report false. Hooks already called for earlier codes keep their effect, as
            // with [1, 38, 9], where applySgrCode(1) runs before the failure. A letter code from a
            // to z or A to Z with no branch is accepted as a no-op, and any other code returns
            // false.
            false
        }
    }

    @Throws(IOException::class)
    open fun insertLine(i: Int) {}

    /**
     * The first argument selects the action and the second is the title text. Modes 0 and 2 call
     * setTitle, and any other mode is accepted without doing anything.
     */
    fun handleTitleCommand(list: ArrayList<Any?>): Boolean {
        val e = firstInt(list)
        val title = list[1] as String?
        return try {
            if (e != 0) {
                if (e != 2) {
                    return true
                }
            }
            setTitle(title)
            true
        } catch (ignored: java.lang.IllegalArgumentException) {
            false
        }
    }

    @Throws(IOException::class)
    open fun restoreCursor() {}

    @Throws(IOException::class)
    open fun saveCursor() {}

    @Throws(IOException::class)
    open fun applySgrCode(i: Int) {}

    @Throws(IOException::class)
    open fun setBackgroundColor(i: Int, z: Boolean) {}

    @Throws(IOException::class)
    open fun setBackground256Color(i: Int) {}

    /**
     * These ContentInfo accessors require kind 9, where value is the wrapped ContentInfo.
     */
    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    @Throws(IOException::class)
    open fun setBackgroundRgb(i: Int, i2: Int, i3: Int) {}

    /**
     * Pushes a fetched PositionInfo into the DlnaController held in value.
     */
    override fun onResult(o: Any?) {
        val info = o as PositionInfo
        val controller = value as DlnaController
        controller.positionState.update(info)
    }

    @Throws(IOException::class)
    open fun setForegroundColor(i: Int, z: Boolean) {}

    /**
     * A null exception is replaced by an SSLException so the failure callback always receives a
     * cause, and the socket is passed as null. When value is itself a TaggedWrapper, its onFailure
     * hands the pair on to the ConnectHandler it holds.
     */
    override fun onError(e: Exception?) {
        (value as HandshakeCallback).onFailure(
            e ?: SSLException("socket closed during handshake"),
            null
        )
    }

    @Throws(IOException::class)
    open fun setForeground256Color(i: Int) {}

    /**
     * value is the ContextThreadLocal of kind 21, so each thread has its own map. Clearing empties
     * the calling thread's map and drops it from the thread-local; a thread with no map is left
     * alone.
     */
    override fun clear() {
        val threadLocal = value as ContextThreadLocal
        val map = threadLocal.get() as MutableMap<*, *>?
        if (map != null) {
            map.clear()
            threadLocal.remove()
        }
    }

    /**
     * Like onErrorCode, this sends the PremiumActivity held in value on to its main activity.
     */
    override fun onDismiss() {
        val premiumActivity = value as PremiumActivity
        premiumActivity.openMainActivity()
    }

    @Throws(IOException::class)
    open fun setForegroundRgb(i: Int, i2: Int, i3: Int) {}

    /**
     * Creates the calling thread's HashMap on first use, so put works without any setup. A later
     * put of the same key overwrites the entry.
     */
    override fun put(key: String, entry: String?) {
        val threadLocal = value as ContextThreadLocal
        @Suppress("UNCHECKED_CAST")
        var map = threadLocal.get() as MutableMap<String, String?>?
        if (map == null) {
            map = HashMap()
            threadLocal.set(map)
        }
        map[key] = entry
    }

    /**
     * Registers the listener only once. The scan of sdk.e runs under a lock on that list, so two
     * threads can't both add the same listener. A listener already present, compared by equals on
     * each Pair's first element, only logs a warning and returns. A new one is wrapped in f0_2 and
     * stored as a Pair with that wrapper.
     */
    fun addEventListener(listener: MeasurementEventListener) {
        val sdk = value as g0_2
        Preconditions.checkNotNull(listener)
        val eventWrapper = synchronized(sdk.e) {
            for (i in 0 until sdk.e.size) {
                if (listener == (sdk.e[i] as Pair<*, *>).first) {
                    Log.w(sdk.a, "OnEventListener already registered.")
                    return
                }
            }
            val created = f0_2(listener)
            sdk.e.add(Pair(listener, created))
            created
        }
        // With sdk.i set, registration is tried directly on the calling thread and returns on
        // success. Any of the listed exceptions is logged and falls through to sdk.f(l0_2(sdk,
        // wrapper, 2)), which is also the path taken when sdk.i is null. Either way, the wrapper
        // stays in sdk.e.
        if (sdk.i != null) {
            try {
                sdk.i.registerOnMeasurementEventListener(eventWrapper)
                return
            } catch (ignored: RemoteException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: BadParcelableException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: java.lang.IllegalArgumentException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: IllegalStateException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: NetworkOnMainThreadException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: NullPointerException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: SecurityException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            } catch (ignored: UnsupportedOperationException) {
                Log.w(
                    sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread."
                )
            }
        }
        sdk.f(
            l0_2(
                sdk,
                eventWrapper,
                2
            )
        )
    }

    /**
     * Replaces value with the receiver; a null receiver makes onLogEvent drop every later event.
     * The debug line appears only when the "FirebaseCrashlytics" tag is loggable at level 3.
     */
    override fun setAnalyticsReceiver(breadcrumbReceiver: BreadcrumbReceiver?) {
        value = breadcrumbReceiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Removes every value stored for the name, matched through its Locale.US lowercase key. It
     * returns the first removed value, or null when the name was absent or had no values.
     */
    fun removeFirstValue(name: String): String? {
        val locale = Locale.US
        val lowerCase = name.lowercase(locale)
        val list = (value as HeaderMap).remove(lowerCase.lowercase(locale)) as List<*>?
        return if (list != null && list.size != 0) list[0] as String? else null
    }

    /**
     * value must be the CoordinatorLayout. Work happens only when the insets differ from the last
     * ones stored, so a repeated dispatch requests no relayout. A positive top system-window inset
     * turns on the status bar background. The view is left in will-not-draw mode only when there
     * is neither that background nor a view background to draw. The insets are returned unchanged.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val representAdloader = value as CoordinatorLayout
        if (!Objects.equals(representAdloader.mLastInsets, insets)) {
            representAdloader.mLastInsets = insets
            val contains = insets.getSystemWindowInsetTop() > 0
            representAdloader.mDrawStatusBarBackground = contains
            representAdloader.setWillNotDraw(!contains && representAdloader.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                var i = 0
                val childCount = representAdloader.childCount
                while (i < childCount) {
                    val childAt = representAdloader.getChildAt(i)
                    if (childAt.fitsSystemWindows && (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && impl.isConsumed()) {
                        break
                    }
                    i++
                }
            }
            representAdloader.requestLayout()
        }
        return insets
    }

    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    /**
     * Hands the failure and the socket to the ConnectHandler in value.
     */
    override fun onFailure(e: Exception?, socket: SecureSocket?) {
        val handler = value as ConnectHandler
        handler.onConnectCompleted(e, socket)
    }

    /**
     * Replaces all values of the header with this single one. CR or LF in the value is rejected,
     * since it would split the line that buildHeaders writes for it. The key is the Locale.US
     * lowercase name, and the display name comes from this call because the new list starts with
     * no name.
     */
    fun setHeader(name: String, headerValue: String?) {
        if (headerValue != null && (headerValue.contains("\n") || headerValue.contains("\r"))) {
            throw java.lang.IllegalArgumentException("value must not contain a new line or line feed")
        }
        val lowerCase = name.lowercase(Locale.US)
        val map = value as HeaderMap
        val list = NamedList()
        list.add(headerValue)
        map.put(lowerCase, list)
        val header = map.get(lowerCase) as NamedList
        // The display name is read and written under the list's own lock, matching buildHeaders.
        synchronized(header) {
            if (header.name == null) {
                header.name = name
            }
        }
    }

    override fun onReady() {}

    /**
     * Example: "HTTP/1.1 200 OK" yields "HTTP/1.1 200 OK\r\n", then one "Name: value\r\n" line per
     * value, then the closing empty line.
     */
    fun prependStatusLine(statusLine: String): String {
        val headers = buildHeaders()
        headers.insert(0, statusLine + "\r\n")
        return headers.toString()
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    /**
     * Serializes kind 25's headers as one "Name: value\r\n" line for each value of each key, using
     * the name casing kept on its NamedList, then adds "\r\n" to close the block. Example: values
     * a and b added under "Content-Type" give "Content-Type: a\r\nContent-Type: b\r\n\r\n". 256 is
     * only the initial buffer capacity.
     */
    fun buildHeaders(): StringBuilder {
        val sb = StringBuilder(256)
        for (key in (value as HeaderMap).keys) {
            val header = (value as HeaderMap).get(key) as NamedList
            for (headerValue in header) {
                val name: Any?
                synchronized(header) {
                    name = header.name
                }
                sb.append(name as String?).append(": ").append(headerValue).append("\r\n")
            }
        }
        return sb.append("\r\n")
    }

    /**
     * An empty response still updates the position state, using a new PositionInfo rather than
     * skipping the update.
     */
    override fun onEmpty(message: String?) {
        val info = PositionInfo()
        val controller = value as DlnaController
        controller.positionState.update(info)
    }

    /**
     * Copies the stream, 1024 bytes at a time, into the cache directory under the temp form of the
     * name. The output is closed in an inner finally and the input in an outer one, so both close
     * even when a read or write fails, and the exception still reaches the caller. findCachedFile
     * looks only for names without the temp marker, so it won't return this file under this name.
     */
    @Throws(IOException::class)
    fun writeToCache(url: String, inputStream: InputStream, fileExtension: FileExtension): File {
        val cacheFileName = cacheFileName(url, fileExtension, true)
        val file = File(getNetworkCacheDir(), cacheFileName)
        try {
            val output = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                var count: Int
                while (inputStream.read(buffer).also { count = it } != -1) {
                    output.write(buffer, 0, count)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            inputStream.close()
        }
        return file
    }

    /**
     * Success path of webview initialization. Only when the flag store reports true for P7_2.I8
     * does it file an "sgs" quality report, with the current attempt count as sgi_rn. It then sets
     * webViewReady, which n checks before retrying.
     */
    override fun l(o: Any?) {
        o as WebViewHandle
        AdsLog.debug("Initialized webview successfully for SDKCore.")
        val flag = P7_2.I8
        if (AdsConfig.instance.flagStore.get(flag) as Boolean) {
            val pairs = arrayOfNulls<Pair<String, String>>(5)
            val generator = value as SignalGenerator
            val reporter = generator.reporter
            pairs[0] = Pair("se", "query_g")
            pairs[1] = Pair("ad_format", "BANNER")
            pairs[2] = Pair("rtype", Integer.toString(6))
            pairs[3] = Pair("scar", "true")
            pairs[4] = Pair("sgi_rn", Integer.toString(generator.attemptCount.get()))
            QualityReporter.report(reporter, "sgs", pairs)
            generator.webViewReady.set(true)
        }
    }

    /** Starts a new session when the stored one has expired and the app is in the foreground. */
    fun checkForegroundSession() {
        // Must run on the worker thread, and the expiry check uses the current clock time.
        // startNewSession is set even when the app is not in the foreground, so a later
        // onSessionTick starts the session then. Importance 100 is the foreground process
        // importance, and only then does the session start right away.
        val tracker = value as SessionTracker
        tracker.checkOnWorkerThread()
        val prefs = tracker.prefs()
        val runtime = tracker.runtime as MeasurementRuntime
        if (prefs.isSessionExpired(runtime.clock.currentTimeMillis())) {
            tracker.prefs().startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == 100) {
                tracker.logger().verbose.log("Detected application was in foreground")
                startSession(runtime.clock.currentTimeMillis())
            }
        }
    }

    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Handles a tick at time l on the worker thread. An expired session sets startNewSession and
     * resets the session manager. lastSessionTimestamp is always updated to l, and a pending
     * startNewSession flag, whether set now or earlier, starts a session at l.
     */
    fun onSessionTick(l: Long, z: Boolean) {
        val tracker = value as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.ensureInitialized()
        if (tracker.prefs().isSessionExpired(l)) {
            tracker.prefs().startNewSession.set(true)
            (tracker.runtime as MeasurementRuntime).sessionManager().resetSession()
        }
        tracker.prefs().lastSessionTimestamp.set(l)
        if (tracker.prefs().startNewSession.get()) {
            startSession(l)
        }
    }

    /**
     * Failure path of webview initialization. It reports the throwable, then files an "sgf"
     * quality report with its message and the attempt count from before this retry. It retries
     * only while the flag P7_2.I8 is on and the webview hasn't reported ready. getAndIncrement
     * compares the old count with the limit read for P7_2.J8: with a limit of 3, failures at
     * counts 0, 1 and 2 retry, and the one at 3 stops.
     */
    override fun n(e: Throwable) {
        AdsRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        val pairs = arrayOfNulls<Pair<String, String?>>(6)
        val generator = value as SignalGenerator
        val reporter = generator.reporter
        pairs[0] = Pair("sgf_reason", e.message)
        pairs[1] = Pair("se", "query_g")
        pairs[2] = Pair("ad_format", "BANNER")
        pairs[3] = Pair("rtype", Integer.toString(6))
        pairs[4] = Pair("scar", "true")
        val counter = generator.attemptCount
        pairs[5] = Pair("sgi_rn", Integer.toString(counter.get()))
        QualityReporter.report(reporter, "sgf", pairs)
        AdsLog.error("Failed to initialize webview for loading SDKCore. ", e)
        val flag = P7_2.I8
        val config = AdsConfig.instance
        if (config.flagStore.get(flag) as Boolean && !generator.webViewReady.get()) {
            val andIncrement = counter.getAndIncrement()
            val retryFlag = P7_2.J8
            if (andIncrement < (config.flagStore.get(retryFlag) as Int)) {
                generator.retryInitialization()
            }
        }
    }

    /**
     * True only when no custom app id is set and the runtime log is loggable at level 3; a set
     * custom app id always gives false.
     */
    fun isLoggingEnabled(): Boolean {
        val runtime = value as MeasurementRuntime
        if (TextUtils.isEmpty(runtime.customAppId)) {
            val log = runtime.log
            MeasurementRuntime.checkInitialized(log)
            if (log.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    override fun onErrorCode(errorCode: String) {
        val premiumActivity = value as PremiumActivity
        premiumActivity.openMainActivity()
    }

    /**
     * Reads the SKU of element 0 of the e_2 held for kind 6.
     */
    fun getFirstSku(): String {
        return ((value as e_2).get(0) as SkuDetailsEntry).getSku()
    }

    /**
     * Handles the result of the alternative billing dialog for the billing proxy activity. The
     * response code is extracted from the result intent by o_2.b. It is sent to the result
     * receiver f, if one is set, together with the intent's extras, or null when there is no
     * intent. A result code other than -1 (RESULT_OK) or a nonzero response code is logged, and
     * the activity finishes in every case.
     */
    override fun onActivityResult(obj: Any?) {
        val result = obj as ActivityResult
        val proxyBillingActivityV2 = value as ProxyBillingActivityV2
        val intent = result.data
        val responseCode = o_2.b("ProxyBillingActivityV2", intent).b
        val resultReceiver = proxyBillingActivityV2.f
        if (resultReceiver != null) {
            val bundle: Bundle? = if (intent == null) null else intent.extras
            resultReceiver.send(responseCode, bundle)
        }
        val resultCode: Int = result.resultCode
        if (resultCode != -1 || responseCode != 0) {
            o_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode)
        }
        proxyBillingActivityV2.finish()
    }

    /**
     * Returns a new HashMap copy of the calling thread's map, so later changes on either side
     * don't affect the other. Returns null when this thread never stored a value.
     */
    override fun getCopyOfContextMap(): Map<String, String?>? {
        @Suppress("UNCHECKED_CAST")
        val map = (value as ContextThreadLocal).get() as Map<String, String?>?
        if (map != null) {
            return HashMap(map)
        }
        return null
    }

    /**
     * Returns without any change when measurement is disabled, leaving startNewSession as it was.
     */
    fun startSession(timestamp: Long) {
        val tracker = value as SessionTracker
        tracker.checkOnWorkerThread()
        val runtime = tracker.runtime as MeasurementRuntime
        if (!runtime.isEnabled()) {
            return
        }
        tracker.prefs().lastSessionTimestamp.set(timestamp)
        val elapsedRealtime = runtime.clock.elapsedRealtime()
        val log = tracker.logger()
        log.verbose.logValue(elapsedRealtime, "Session started, time")
        // The session id is the timestamp in whole seconds, so 5000123 ms gives 5000. It is set as
        // the _sid user property, saved in prefs and logged with the _s event, and then
        // startNewSession is cleared.
        val sessionId = timestamp / 1000
        tracker.eventRecorder().setUserProperty(timestamp, sessionId, "auto", "_sid")
        tracker.prefs().sessionId.set(sessionId)
        tracker.prefs().startNewSession.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        tracker.eventRecorder().logEvent(timestamp, bundle, "auto", "_s")
        // A non-empty first referrer is logged at each session start as an _ssr event carrying it
        // under _ffr.
        val referrer = tracker.prefs().firstReferrer.get()
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            tracker.eventRecorder().logEvent(timestamp, bundle2, "auto", "_ssr")
        }
    }

    /**
     * Ignores the finished task and runs the Callable held in value; any exception it throws
     * propagates to the caller.
     */
    @Throws(Exception::class)
    override fun then(task: PendingTask<*>): Any? {
        return (value as Callable<*>).call()
    }

    /**
     * value must be the full generic type being built. Example: EnumMap<Color, String> yields an
     * empty EnumMap keyed by Color.class. A raw EnumMap, or one whose key argument is a wildcard
     * or type variable rather than a Class, throws JsonIOException.
     */
    override fun createEnumMap(): Any {
        val e = value as Type
        if (e !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + e.toString())
        }
        val type = e.actualTypeArguments[0]
        if (type !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + e.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Nothing, Any>(type as Class<Nothing>)
    }

    /**
     * Removes the key from the calling thread's map, and does nothing when the thread has no map.
     */
    override fun remove(key: String) {
        val map = (value as ContextThreadLocal).get() as MutableMap<*, *>?
        map?.remove(key)
    }

    /**
     * Turns an analytics event into a breadcrumb made of "$A$:" followed by toJsonEvent's JSON,
     * stamped with the milliseconds since core.startTime. The breadcrumb is submitted to the
     * controller's worker rather than written on the calling thread. An event that can't be
     * serialized is logged and dropped, and with no receiver set, every event is dropped.
     */
    override fun onLogEvent(name: String?, bundle: Bundle) {
        val breadcrumbReceiver = value as BreadcrumbReceiver?
        if (breadcrumbReceiver != null) {
            try {
                val breadcrumb =
                    "$" + "A$:" + toJsonEvent(name, bundle)
                val core = breadcrumbReceiver.core
                val elapsed = System.currentTimeMillis() - core.startTime
                val controller = core.controller
                val task = BreadcrumbTask(controller, elapsed, breadcrumb)
                controller.worker.submit(task)
            } catch (ignored: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * Appends a value to the header, creating its list with map.newList on first use. The display
     * name stays the one given on the first call for that key, so later calls with other casing
     * don't change it. Example: "Accept" then "ACCEPT" both land under key "accept" and print as
     * "Accept".
     */
    fun addHeader(name: String, headerValue: String?) {
        val lowerCase = name.lowercase(Locale.US)
        val map = value as HeaderMap
        @Suppress("UNCHECKED_CAST")
        var list = map.get(lowerCase) as MutableList<String?>?
        if (list == null) {
            @Suppress("UNCHECKED_CAST")
            list = map.newList() as MutableList<String?>
            map.put(lowerCase, list)
        }
        list.add(headerValue)
        val header = map.get(lowerCase) as NamedList
        synchronized(header) {
            if (header.name == null) {
                header.name = name
            }
        }
    }

    /**
     * Kind 9 wraps the ContentInfo's string, kind 23 builds an HTTP/1.1 request line, kind 25
     * prints the header block, and every other kind uses Object.toString.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            23 -> {
                val request = value as HttpRequest
                // A request with a body shows the full uri. One without a body shows the encoded
                // path, or "/" when it is empty, joined with "?" and the encoded query when there
                // is one.
                if (request.body != null) {
                    String.format(
                        Locale.ENGLISH,
                        "%s %s HTTP/1.1",
                        request.method,
                        request.uri
                    )
                } else {
                    var encodedPath: String? = request.uri.encodedPath
                    if (encodedPath == null || encodedPath.isEmpty()) {
                        encodedPath = "/"
                    }
                    val encodedQuery: String? = request.uri.encodedQuery
                    if (encodedQuery != null && !encodedQuery.isEmpty()) {
                        encodedPath = PathJoiner.join(encodedPath, "?", encodedQuery)
                    }
                    Concat.ofFour(request.method, " ", encodedPath, " HTTP/1.1")
                }
            }
            25 -> buildHeaders().toString()
            else -> super.toString()
        }
    }

    /**
     * Returns the first value stored for the name, matched through its Locale.US lowercase key, or
     * null when the name is absent or has no values.
     */
    fun getHeader(name: String): String? {
        val list = (value as HeaderMap).get(name.lowercase(Locale.US)) as List<*>?
        return if (list != null && list.size != 0) list[0] as String? else null
    }

    /** Returns the cached file for the url, trying the JSON, ZIP and GZIP names in turn. */
    fun findCachedFile(url: String): File? {
        // Each lookup rebuilds the non-temp name that cacheFileName gives, so a long url is found
        // under its hashed name too. The first existing file wins, in the order JSON, ZIP, GZIP.
        val file = File(getNetworkCacheDir(), cacheFileName(url, FileExtension.JSON, false))
        if (file.exists()) {
            return file
        }
        val file1 = File(getNetworkCacheDir(), cacheFileName(url, FileExtension.ZIP, false))
        if (file1.exists()) {
            return file1
        }
        val file2 = File(getNetworkCacheDir(), cacheFileName(url, FileExtension.GZIP, false))
        if (file2.exists()) {
            return file2
        }
        return null
    }

    /**
     * A non-empty appId posts a DeferredTask carrying this object and the event to the service's
     * scheduler, rather than handling it on the calling thread. An empty appId only logs a warning
     * when the runtime is present, and does nothing when the runtime is null.
     */
    override fun logEvent(appId: String?, name: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val service = value as MeasurementService
        if (empty) {
            val runtime = service.runtime
            if (runtime != null) {
                val log = runtime.log
                MeasurementRuntime.checkInitialized(log)
                log.warning.logValue(name, "AppId not known when logging event")
                return
            }
        } else {
            service.scheduler().post(DeferredTask(this, appId, name, bundle, 9, false))
        }
    }
}
