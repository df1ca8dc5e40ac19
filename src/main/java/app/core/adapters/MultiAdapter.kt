/*
 * Holds several unrelated roles in one class, selected by a numeric kind and two untyped slots,
 * primary and secondary. Each constructor fills the slots with what one role needs, and each
 * method casts them back to the types it expects. A method called on an instance built for another
 * role therefore fails at its first cast. The roles cover a WebSocket handshake response, a
 * per-Lifecycle request manager cache, a path stack, rollout parsing from two config caches, crash
 * event reporting, window inset padding and card padding.
 */
package app.core.adapters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.HandlerThread
import android.util.Log
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import app.view.ViewInsetsListener
import com.bumptech.glide.load.DecodeFormat
import com.google.firebase.remoteconfig.ConfigCache
import com.google.firebase.remoteconfig.ConfigContainer
import http.RequestTarget
import http.Response
import http.ValueUpdater
import cn.thinkingdata.analytics.TDPresetProperties
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK
import cn.thinkingdata.analytics.p_2
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import okhttp3.internal.ws.WebSocketExtensions
import util.Util
import session.Session
import connection.Call
import connection.Streams
import tuples.ValueTuple
import messages.MessageSaver
import messages.MessageSaverHandler
import errors.PathBuilderException
import paths.DoubleStringSource
import paths.PathNode
import paths.ValueWithPath
import common.BitmapListener
import common.Compression
import decoding.AnimatedResource
import decoding.ResourceBuffer
import decoding.SocketListener
import layout.Paddings
import websocket.SocketChannel
import collection.Registry
import manager.DestroyListener
import manager.LifecycleListener
import manager.RequestManagerRetriever
import model.LazyViewModel
import v4.InsetsApplier
import exceptions.RolloutParseException
import rollouts.RolloutAssignment
import rollouts.RolloutBuilder
import rollouts.RolloutConstants
import rollouts.RolloutsState
import checks.ErrorHolder
import checks.ThreadChecks
import strings.NumberParsing
import strings.Quoting
import bitmap.BitmapTarget
import decoder.HeaderListener
import tree.RequestManagerTreeNode
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.util.HashMap
import java.util.HashSet
import java.util.Stack
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MultiAdapter : p_2, DoubleStringSource, BitmapListener, SocketListener, ValueUpdater,
    ViewInsetsListener {

    /**
     * Tags which role the instance plays; it picks the slot setup in the kind-only constructor and
     * the output format in toString (5 and 6).
     */
    val kind: Int

    /**
     * Builds a node directly from its two slots; toString for kind 5 uses it to make chain nodes
     * whose primary is the value and whose secondary is the next node.
     */
    constructor(primary: Any?, secondary: Any?, kind: Int) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Kind 15 gets an AtomicReference and a Registry, and kind 4 gets a Stack with secondary left
     * null, which is the "not yet built" state addPathElement and buildPath rely on; every other
     * kind gets two empty HashMaps.
     */
    constructor(kind: Int) {
        this.kind = kind

        when (kind) {
            15 -> {
                primary = AtomicReference<Any>()
                secondary = Registry()
            }
            4 -> {
                primary = Stack<Any>()
            }
            else -> {
                primary = HashMap<Any, Any>()
                secondary = HashMap<Any, Any>()
            }
        }
    }

    /**
     * Untyped first slot; its real type depends on the constructor used, and the methods cast it
     * without checking.
     */
    var primary: Any? = null

    /**
     * Untyped second slot, cast by each method to the type its role stores there; for the path
     * role it doubles as the cached result.
     */
    var secondary: Any? = null


    /**
     * Card role, kind 12; only secondary is set, and setCardPadding reads just that slot.
     */
    constructor(cardView: CardView) {
        this.kind = 12
        secondary = cardView
    }


    /**
     * Returns the string held in primary; null when primary is null, and a cast failure when it
     * holds anything else.
     */
    override fun getString(): String? {
        return primary as String?
    }

    override fun getDouble(): Double? {
        return secondary as Double?
    }

    /**
     * Message-saving role, kind 3; the saver goes in secondary and a handler on a dedicated
     * background thread goes in primary, so messages sent through it are handled off the caller's
     * thread.
     */
    constructor(messageSaver: MessageSaver) {
        this.kind = 3
        secondary = messageSaver
        val writeThread = HandlerThread("thinkingData.sdk.saveMessageWorker", 1)
        // The thread has to be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that is not alive.
        writeThread.start()
        primary = MessageSaverHandler(this, writeThread.looper)
    }

    /**
     * Completes the handshake: attaches the exchange and opens streams, negotiates compression
     * from the Sec-WebSocket-Extensions headers, records the result on the channel, and then
     * starts the reader; an IOException while opening streams fails the channel, closes the
     * response, releases the exchange and skips everything after it.
     */
    override fun onWebSocketResponse(call: Call, response: Response) {
        val exchange = response.exchange
        var streams: Streams
        try {
            (primary as SocketChannel).attachExchange(response, exchange)
            streams = exchange!!.newStreams()
        } catch (e: IOException) {
            (primary as SocketChannel).fail(e)
            Util.closeQuietly(response)
            exchange?.release(true, true, null)
            return
        }

        // Process the response header.
        var noContextTakeover = false
        // Set by any repeated parameter, unknown extension, unknown parameter or unusable value;
        // it alone is enough to fail the socket below.
        var unknownValues = false
        var clientMaxWindowBits: Int? = null
        var clientNoContextTakeover = false
        var serverMaxWindowBits: Int? = null
        var serverNoContextTakeover = false

         val headers=response.headers
        var i=0
        val size=headers.size()
        // Scans every header rather than just the first match, so extensions split over several
        // Sec-WebSocket-Extensions headers are all seen.
        while(i<size){
            if (headers.name(i).equals("Sec-WebSocket-Extensions", ignoreCase = true)
            ) {
                val value = headers.value(i)
                var pos = 0
                val limit = value.length
                while (pos < limit) {
                    // parameterEnd bounds the current comma-separated extension, and the name runs
                    // up to the first ';' inside it.
                    val parameterEnd = Util.delimiterOffset(value, ',', pos, 0, 4)
                    val parameterTokenEnd = Util.indexOfChar(value, pos, parameterEnd, ';')
                    val name = Util.trimSubstring(pos, parameterTokenEnd, value)

                    // Moves past the ';' after the name so the inner loop starts at the first
                    // parameter of this extension.
                    pos = parameterTokenEnd + 1
                    if (name.equals("permessage-deflate", ignoreCase = true)) {
                        if (noContextTakeover) {
                            unknownValues = true // Should only be one extension.
                        }
                        noContextTakeover = true

                        // Each pass reads one "name" or "name=value" parameter. For example,
                        // "permessage-deflate; server_max_window_bits=10" sets serverMaxWindowBits
                        // to 10 and continues, while a bare "client_max_window_bits" leaves the
                        // value null, skips the continue and marks unknownValues.
                        while (pos < parameterEnd) {
                            val parameterEnd = Util.indexOfChar(value, pos, parameterEnd, ';')
                            val parameterTokenEnd = Util.indexOfChar(value, pos, parameterEnd, '=')
                            val parameterName = Util.trimSubstring(pos, parameterTokenEnd, value)
                            val parameterValue: String? = if (parameterTokenEnd < parameterEnd) {
                                Quoting.unquote(Util.trimSubstring(parameterTokenEnd + 1, parameterEnd, value))
                            } else {
                                null // No value for this parameter.
                            }
                            pos = parameterEnd + 1

                            if (parameterName.equals("client_max_window_bits", ignoreCase = true)) {
                                if (clientMaxWindowBits != null) {
                                    unknownValues = true // Should only be one client_max_window_bits.

                                }
                                // When the value is absent, or parseInt yields null for it, the
                                // continue below is skipped and the parameter falls through to the
                                // unknown case.
                                clientMaxWindowBits = if (parameterValue != null) {
                                    NumberParsing.parseInt(parameterValue)
                                } else {
                                    null
                                }
                                if (clientMaxWindowBits != null) {
                                    continue
                                }
                            } else if (parameterName.equals("client_no_context_takeover", ignoreCase = true)) {
                                if (clientNoContextTakeover) {
                                    unknownValues = true // Should only be one client_no_context_takeover.
                                }
                                if (parameterValue != null) {
                                    unknownValues = true // We don't understand this value.
                                }
                                clientNoContextTakeover = true
                                continue
                            } else if (parameterName.equals("server_max_window_bits", ignoreCase = true)) {
                                if (serverMaxWindowBits != null) {
                                    unknownValues = true // Should only be one server_max_window_bits.
                                }

                                serverMaxWindowBits = if (parameterValue != null) {
                                    NumberParsing.parseInt(parameterValue)
                                } else {
                                    null
                                }

                                if (serverMaxWindowBits != null) {
                                    continue

                                }
                            } else if (parameterName.equals("server_no_context_takeover", ignoreCase = true)) {
                                if (serverNoContextTakeover) {
                                    unknownValues = true // Should be only one server_no_context_takeover.
                                }
                                if (parameterValue != null) { // We don't understand this value.
                                    unknownValues = true
                                }
                                serverNoContextTakeover = true
                                continue
                            }

                            // Unknown parameter or unusable value.
                            unknownValues = true
                        }
                    } else {
                        // Unknown extension.
                        unknownValues = true
                    }
                }
            }
            i++
        }

        // Stored on the channel before the validity check, so the negotiated flags are recorded
        // even when the socket is then failed.
        val negotiatedExtensions = WebSocketExtensions(
            noContextTakeover, clientMaxWindowBits, clientNoContextTakeover,
            serverMaxWindowBits, serverNoContextTakeover, unknownValues
        )
        (primary as SocketChannel).extensions=negotiatedExtensions

        // Because && binds tighter than ||, any client_max_window_bits value fails the socket
        // here, while server_max_window_bits fails it only when outside 8..15.
        // Execution still goes on to start the reader below.
        if (unknownValues || (clientMaxWindowBits != null
                || serverMaxWindowBits != null
                && !(8..15).contains(serverMaxWindowBits!!))
        ) {
            // Fail the socket.
            val e = primary as SocketChannel
            // Pending frames are cleared under the channel's lock before closing with code 1010,
            // so nothing queued earlier is sent after the close is requested.
            synchronized(e) {
                e.pending.clear()
                e.close(
                    1010,
                    "unexpected Sec-WebSocket-Extensions in response header"
                )
            }
        }

        // Any exception from starting, from the listener cast or from the reading loop is routed
        // to fail, so callers never see it thrown.
        try {
            // Process all web socket messages.
            val name = Util.okHttpName + " WebSocket " + ((secondary as LazyViewModel).target as RequestTarget).toPathString()
            (primary as SocketChannel).start(name, streams)
            // Fails when no listener is set.
            ((primary as SocketChannel).listener as Session).javaClass
            (primary as SocketChannel).loopReader()
        } catch (e: Exception) {
            (primary as SocketChannel).fail(e)
        }
    }

    /**
     * Merges the incoming value with the tuple in secondary and replaces primary with the merged
     * model, so the next call merges against the updated state; the second half of the pair is
     * returned.
     */
    override fun updateValue(attribution: String, mergeResult: ValueWithPath): ValueWithPath {
        val pair = (primary as LazyViewModel).merge(mergeResult, secondary as ValueTuple?)
        this.primary = pair.first as LazyViewModel
        return (pair.second as ValueWithPath)
    }

    /**
     * Request-manager role, kind 13; primary caches managers keyed by Lifecycle, and secondary
     * creates them.
     */
    constructor(retriever: RequestManagerRetriever) {
        this.kind = 13
        primary = HashMap<Any, Any>()
        secondary = retriever
    }

    /**
     * Main-thread only, since the cache is a plain HashMap; a cached manager is returned as is,
     * and onStart runs only for a newly created one whose parent is visible.
     */
    fun getRequestManager(context: Context, glide: Glide, lifecycle: Lifecycle, childFragmentManager: FragmentManager,
                          isParentVisible: Boolean): RequestManager {
        ThreadChecks.assertMainThread()
        ThreadChecks.assertMainThread()
        var result: RequestManager? = (primary as HashMap<Lifecycle, RequestManager>).get(lifecycle)
        if (result == null) {
            val glideLifecycle =
                LifecycleListener(lifecycle)
            val requestManagerTreeNode: RequestManagerTreeNode = RequestManagerTreeNode()
            result = (secondary as RequestManagerRetriever).createRequestManager(
                glide,
                glideLifecycle, requestManagerTreeNode, context
            )
            (primary as HashMap<Lifecycle, RequestManager>).put(lifecycle, result)
            // The manager is cached before the destroy listener is added, so the listener is
            // registered with this adapter and the same Lifecycle key.
            glideLifecycle.addListener(DestroyListener(this, lifecycle))

            if (isParentVisible) {
                result.onStart()
            }
        }
        return result
    }

    /**
     * When secondary holds an error, a non-null bitmap is handed to the target first and the error
     * is then thrown; with no error nothing is delivered here.
     */
    override fun onBitmapReady(resource: Bitmap?, target: BitmapTarget) {
        val error = (secondary as ErrorHolder).error
        if (error != null) {
            if (resource != null) {
                target.onResourceReady(resource)
            }
            throw error
        }
    }

    /**
     * Sets only the kind and leaves both slots null.
     */
    constructor(kind: Int, falsez: Boolean) {
        this.kind = kind
    }

    /**
     * Walks the linked nodes from elem and pushes each segment in order; once buildPath has cached
     * a result in secondary, further additions throw.
     */
    fun addPathElement(elem: PathNode) {
        if (secondary != null) {
            throw PathBuilderException("Adding to PathBuilder after getting result", null);
        }
        var current: PathNode? = elem;
        while (current != null) {
            (primary!! as Stack<String?>).push(current.segment);
            current = current.next;
        }
    }

    /**
     * Pops the stack and prepends each popped segment, which restores push order: pushing a, b, c
     * pops c, b, a and gives a -> b -> c. The result is cached in secondary and the stack is left
     * empty. If nothing was pushed, secondary stays null, so later additions are still accepted.
     */
    fun buildPath(): PathNode? {
        if (secondary == null) {
            var accum: PathNode? = null;
            while (!(primary!! as Stack<String>).isEmpty()) {
                accum = PathNode(
                    (primary!! as Stack<String>).pop(),
                    accum
                );
            }
            secondary = accum;
        }
        return secondary as PathNode?;
    }


    /**
     * Moves the buffer position to the end of its data under the buffer's own lock, so any reader
     * that locks the same buffer sees nothing left to consume.
     */
    override fun cancelPendingLoad() {
        synchronized( primary as ResourceBuffer) {
            (primary as ResourceBuffer)!!.position = (primary as ResourceBuffer)!!.data.size
        }
    }


    /**
     * Copies the stored padding into a fresh object before applying it, so whatever applyPadding
     * does with its argument never changes the baseline in secondary, and each inset pass starts
     * from the original values.
     */
    override fun onApplyWindowInsets(v: View?, origPadding: WindowInsetsCompat?): WindowInsetsCompat? {
        val padding = Paddings()
        padding.left = (secondary as Paddings)!!.left;
        padding.top = (secondary as Paddings)!!.top
        padding.right = (secondary as Paddings)!!.right
        padding.bottom = (secondary as Paddings)!!.bottom
        return (primary as InsetsApplier)!!.applyPadding(v, origPadding, padding)
    }


    /**
     * Kind 5 prints a node chain and kind 6 prints a value with its path; other kinds use the
     * default Object text.
     */
    override fun toString(): String {
        when (kind) {
            5 -> {
                val builder = StringBuffer()
                builder.append("[")
                var next = secondary as MultiAdapter?
                var adapter: MultiAdapter?
                if (next == null) {
                    adapter = this
                } else {
                    // Rebuild the chain in reverse order.
                    adapter = MultiAdapter(primary, null, 5)
                    while (next != null) {
                        adapter = MultiAdapter(next.primary, adapter, 5)
                        next = next.secondary as MultiAdapter?
                    }
                }
                while (adapter != null) {
                    builder.append(adapter.primary!!.toString())
                    adapter = adapter.secondary as MultiAdapter?
                    if (adapter != null) {
                        builder.append(" <= ")
                    }
                }
                return builder.append("]").toString();
            }
            6 -> {
                return "ValueWithPath(value=" + (primary as ValueWithPath?) + ", pathFromRoot=" + (secondary as MultiAdapter?) + ")"
            }
        }
        return super.toString()
    }

    /**
     * Any transport failure of the call is forwarded to the channel's failure handling.
     */
    override fun onCallFailure(call: Call, e: IOException) {
        (primary as SocketChannel).fail(e)
    }

    /**
     * Reports the crash text in primary as an event when crash tracking is on, and then deletes
     * the file in secondary; a JSONException skips both the event and the deletion.
     */
    override fun process(sdk: ThinkingAnalyticsSDK) {
        val e = primary as String?
        if (sdk.shouldTrackCrash()) {
            try {
                val properties = JSONObject()
                try {
                    val utf8Bytes = e!!.toByteArray(Charsets.UTF_8)
                    // Text over 16 * 1024 = 16384 UTF-8 bytes is shortened through truncateBytes,
                    // and shorter text is sent whole; a key in the disable list is left out while
                    // the event is still tracked.
                    if (utf8Bytes.size > 16 * 1024) {
                        if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                            val crashByte: ByteArray = Compression.truncateBytes(e)
                            properties.put("#app_crashed_reason", String(crashByte, Charsets.UTF_8))
                        }
                    } else {
                        if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                            properties.put("#app_crashed_reason", e)
                        }
                    }
                } catch (unsupportedEncodingException: UnsupportedEncodingException) {
                    // If encoding throws, only text longer than 8192 characters gets a reason, cut
                    // to its first 8192 characters.
                    if (e!!.length > 8192) {
                        if (!TDPresetProperties.disableList.contains("#app_crashed_reason")) {
                            properties.put("#app_crashed_reason", e.substring(0, 8192))
                        }
                    }
                }
                sdk.autoTrack("ta_app_crash", properties)
                (secondary as File).delete()
            } catch (ex: JSONException) {
                // ignore
            }
        }
    }

    companion object {
        /**
         * Decodes through ImageDecoder with a header listener that receives the requested size and
         * format, and rejects any result that is not an AnimatedImageDrawable, such as a still
         * image, with an IOException; a null source fails at the !! check.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source?,
            width: Int,
            height: Int,
            decodeFormat: DecodeFormat?
        ): AnimatedResource {
            val drawable: Drawable =
                ImageDecoder.decodeDrawable(source!!, HeaderListener(width, height, decodeFormat))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException(
                    "Received unexpected drawable type for animated image, failing: "
                            + drawable
                )
            }

            return AnimatedResource(drawable, 2)
        }
    }


    /**
     * Builds one assignment per rollout entry, sharing the container timestamp as the template
     * version; a missing rolloutId, variantId or affectedParameterKeys field, or a non-object
     * entry, aborts the whole parse as a RolloutParseException.
     */
    @Throws(RolloutParseException::class)
    fun parseRolloutsState(d: ConfigContainer): RolloutsState {
        var rolloutsArray: JSONArray = d.rollouts
        var templateVersion = d.timestamp
        /*
     * Use set to keep track of which rollouts are included in the built RolloutsState, so
     * no rollouts are duplicated.
     */
        val rolloutAssignmentsSet: HashSet<RolloutAssignment> = HashSet<RolloutAssignment>()
        var i = 0
        while (i < rolloutsArray.length()) {
            try {
                val currRolloutJsonObject = rolloutsArray.getJSONObject(i)
                val rolloutId = currRolloutJsonObject.getString("rolloutId")
                val affectedParameterKeysInnerArray =
                    currRolloutJsonObject.getJSONArray("affectedParameterKeys")
                if (affectedParameterKeysInnerArray.length() > 1) {
                    Log.w(
                        "FirebaseRemoteConfig", String.format(
                            "Rollout has multiple affected parameter keys."
                                    + "Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                            rolloutId,
                            affectedParameterKeysInnerArray
                        )
                    )
                }
                // Only the first affected key is used; an empty key array yields "" here.
                val parameterKey = affectedParameterKeysInnerArray.optString(0, "")
                var parameterValue: String? = null
                // The value comes from the active cache in primary, then from the default cache in
                // secondary, then falls back to "". A missing key makes getString throw, and the
                // catch moves on to the next source.
                val activeAdsConfigSnapshot = (primary as ConfigCache).current()
                try {
                    if (activeAdsConfigSnapshot != null) {
                        parameterValue = activeAdsConfigSnapshot.json.getString(parameterKey)
                    }
                } catch (e: JSONException) { // falls back to the default config
                }
                if (parameterValue == null) {
                    val defaultAdsConfigSnapshot = (secondary as ConfigCache).current()
                    try {
                        if (defaultAdsConfigSnapshot != null) {
                            parameterValue = defaultAdsConfigSnapshot.json.getString(parameterKey)
                        }
                    } catch (e: JSONException) {
                    }
                    if (parameterValue == null) {
                        parameterValue = ""
                    }
                }
                val rolloutVersion = RolloutConstants.version
                val builder = RolloutBuilder()
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId = currRolloutJsonObject.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                builder.setFlags = builder.setFlags or 1
                // The set drops assignments that compare equal, so duplicate entries produce one
                // assignment.
                rolloutAssignmentsSet.add(builder.build())
            } catch (e: JSONException) {
                throw RolloutParseException(
                    e, "Exception parsing rollouts metadata to create RolloutsState."
                )
            }
            i++
        }
        return RolloutsState(rolloutAssignmentsSet)
    }


    /**
     * Stores the four requested values through i.set, then passes each side plus the matching side
     * of f to CardView.a; for example, left 8 with f.left 4 passes 12.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bot: Int) {
        val schemeMut: CardView = secondary as CardView
        schemeMut.i.set(left, top, right, bot)
        val f: Rect = schemeMut.f
        CardView.a(
            schemeMut,
            left + f.left,
            top + f.top,
            right + f.right,
            bot + f.bottom
        )
    }

}
