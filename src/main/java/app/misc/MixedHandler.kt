/*
 * Serves many unrelated interfaces from one class: each method casts data to the type it expects
 * and reads capacity as its second parameter. The variant constructor chooses the setup: a
 * 1024-slot type table masked by 1023, a list capped at 128 assignments, an Mu built with 8, a
 * 32-element long array, JPEG at quality 100, or, for any other variant, a 16384-slot name table
 * seeded with two names. Calling a method on an instance set up for another use throws
 * ClassCastException at the cast. Depending on the method, capacity serves as hash mask, size
 * limit, quality, code, state or byte counter.
 */
package app.misc

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Base64OutputStream
import android.util.JsonWriter
import android.util.Log
import android.view.View

import bytes.ByteArrayResource

import com.bumptech.glide.load.Options
import com.google.android.gms.internal.ads.BD
import com.google.android.gms.internal.ads.Cv
import com.google.android.gms.internal.ads.Ey
import com.google.android.gms.internal.ads.I_2
import com.google.android.gms.internal.ads.Iv
import com.google.android.gms.internal.ads.Mu
import com.google.android.gms.internal.ads.PI
import com.google.android.gms.internal.ads.Y5_2
import com.google.android.gms.internal.ads.Z5_2
import com.google.android.gms.internal.ads.a4_2
import com.google.android.gms.internal.ads.f4_2
import com.google.android.gms.internal.ads.rt
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import events.PendingEvent
import resource.LongRefTime
import runtime.ServiceRegistry
import symbols.SymbolEntry
import tasks.TaskCallback
import tasks.TaskResult
import transcode.ResourceConverter
import types.TypeEntry
import util.ErrorLog
import util.JsonMaps
import util.JsonWritable
import view.ViewClickCallback
import app.devicesearch.RemoteViewModel

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import java.util.PriorityQueue

import samsung.remote.control.samsungtv.ui.cast.CastFragment

// Shared implementation: what each method does depends on what [data] holds.
class MixedHandler(
    var capacity: Int,
    var data: Any?,
) :
    Ey, TaskCallback, PI, ViewClickCallback, OnResultCallbackListener<LocalMedia>, ResourceConverter, JsonWritable {

    constructor(data: Any?, capacity: Int) : this(capacity, data)

    constructor() : this(0, null)

    /**
     * Any variant not listed, including 0, falls to the else branch. Each mask is one less than a
     * power-of-two table size, so capacity and hash always yields an index inside the table.
     */
    constructor(variant: Int, flag: Boolean) : this(0, null) {
        when (variant) {
            1 -> {
                capacity = 1023
                data = arrayOfNulls<TypeEntry>(1024)
            }
            5 -> {
                data = ArrayList<Any?>()
                capacity = 128
            }
            6 -> data = Mu(8)
            10 -> data = LongArray(32)
            17 -> {
                data = Bitmap.CompressFormat.JPEG
                capacity = 100
            }
            else -> {
                capacity = 16383
                data = arrayOfNulls<SymbolEntry>(16384)
                // Seeds these names with precomputed hash values; later lookups hit the cached
                // copy only when they pass the same hash.
                internName(0, 4, 1185263, "\$ref")
                internName(0, 5, 62680954, "@type")
            }
        }
    }

    // ============
    // Decoder
    // ============

    override fun a(): Int {
        // Lists codecs lazily on first use, passing capacity as the MediaCodecList kind, and
        // caches the array in data for s().
        if (data == null) {
            data = MediaCodecList(capacity).codecInfos
        }
        return (data as Array<MediaCodecInfo>).size
    }

    override fun b(): Boolean = true

    override fun c(
        s: String?,
        s1: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return capabilities!!.isFeatureSupported(s)
    }

    override fun d(
        s: String?,
        capabilities: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        return capabilities!!.isFeatureRequired(s)
    }

    override fun s(i: Int): MediaCodecInfo {
        // Shares the lazy list with a(), so either method may run first; i must be below the count
        // a() returns.
        if (data == null) {
            data = MediaCodecList(capacity).codecInfos
        }
        return (data as Array<MediaCodecInfo>)[i]
    }

    /**
     * Sets the bottom sheet held in data to the state stored in capacity and reports the click as
     * handled.
     */
    override fun onViewClick(view: View?): Boolean {
        (data as BottomSheetBehavior<*>).setState(capacity)
        return true
    }

    // ============
    // Dict
    // ============

    // Returns the interned name for orig[start, start + len), cached by hash
    fun internName(start: Int, len: Int, hash: Int, orig: String): String {
        var str = orig
        // One slot per masked hash, with no chaining. A hit needs the full hash, the length and
        // the characters to match. Otherwise an occupied slot returns an uncached copy of the
        // region, and the name already in the slot keeps it.
        val off = capacity and hash
        val table = data as Array<SymbolEntry?>
        val cs = table[off]

        if (cs != null) {
            if (hash == cs.hash && len == (cs.chars as CharArray).size) {
                val cached = cs.value as String
                if (str.regionMatches(start, cached, 0, len)) {
                    return cached
                }
            }
            // slot taken by another name: return a plain copy without caching
            val cs0 = CharArray(len)
            str.toCharArray(cs0, 0, start, start + len)
            return String(cs0)
        }

        // When len equals the string length the whole string is interned as it is; otherwise the
        // region is copied out first.
        if (len != str.length) {
            val cs0 = CharArray(len)
            str.toCharArray(cs0, 0, start, start + len)
            str = String(cs0)
        }
        // intern returns the JVM's canonical instance, so equal names share one String object.
        val s = str.intern()
        table[off] = SymbolEntry(s, hash)
        return s
    }

    override fun l(o1: Any?) {
        // Forwards the value as a String to the rt in data, with capacity as the first argument.
        val s = o1 as String?
        (data as rt).b(capacity, s)
    }

    override fun n(e: Throwable) {
        ServiceRegistry.instance.errorReporter.reportError("BufferingUrlPinger.attributionReportingManager", e)
    }

    override fun onCancel() {}

    override fun onResult(result: ArrayList<LocalMedia>) {
        // Stores the first picked item as the view model's selectedMedia, then sets dialogType to
        // capacity and dialogPending to true on the CastFragment in data. An empty result throws
        // at list[0].
        val list = ArrayList<Any?>(result)
        (list[0] as LocalMedia).fileName
        val fragment = data as CastFragment
        fragment.isAdded
        fragment.isResumed
        fragment.dialogType = capacity
        (fragment.remoteViewModelLazy.value as RemoteViewModel).selectedMedia =
            list.first() as LocalMedia
        fragment.dialogPending = true
    }

    // ============
    // VarIntReader
    // ============

    // Reads a variable-length integer; the leading zero bits of the first byte give the count of extra bytes
    fun readVarint(input: I_2): Long {
        val scratch = data as Mu
        input.C(scratch.a, 0, 1, false)
        val firstByte = scratch.a[0].toInt() and 0xFF
        // A zero first byte has no length marker, so it returns Long.MIN_VALUE without reading
        // further bytes or advancing capacity.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }
        var mask = 0x80
        var varintLength = 0
        // Example: first byte 0x20 (0010 0000) stops at mask 0x20 after two shifts, so two more
        // bytes follow, and the value starts at 0 once the marker bit is cleared.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            varintLength++
        }

        // Read the remaining bytes.
        var value = (firstByte and mask.inv()).toLong()
        // The extra bytes are combined big-endian: each step shifts the value left by 8 and adds
        // the next byte.
        input.C(scratch.a, 1, varintLength, false)
        for (i in 1..varintLength) {
            value = (scratch.a[i].toLong() and 0xFF) + (value shl 8)
        }
        // capacity accumulates the total bytes consumed by all successful reads.
        capacity += varintLength + 1

        return value
    }

    // ============
    // Type table
    // ============

    fun lookupType(type: Type): Any? {
        // Identity-keyed chained table: the bucket comes from identityHashCode masked by capacity,
        // and keys are compared with ===, so equal but distinct Type objects are separate keys.
        val hash = System.identityHashCode(type)
        val index = capacity and hash
        var entry = (data as Array<TypeEntry?>)[index]
        while (entry != null) {
            if (type === entry.key) {
                return entry.value
            }
            entry = entry.next as TypeEntry?
        }
        return null
    }

    /**
     * Replaces the value in place when the same Type object is already present; otherwise a new
     * entry is prepended to the bucket's chain.
     */
    fun putType(type: Type?, f: Any?) {
        val hash = System.identityHashCode(type)
        val index = capacity and hash
        val table = data as Array<TypeEntry?>
        var i = table[index]
        while (i != null) {
            if (type === i.key) {
                i.value = f
                return
            }
            i = i.next as TypeEntry?
        }

        table[index] = TypeEntry(type, f, table[index], 5, false)
    }

    // ============
    // Rollout assignments
    // ============

    @Synchronized
    fun getAssignments(): List<Any?> {
        return Collections.unmodifiableList(ArrayList((data as ArrayList<Any?>)))
    }

    /**
     * Always clears first, then keeps at most capacity entries from the front. With variant 5's
     * limit of 128, a 200-entry list keeps the first 128 after logging a warning. Returns the
     * result of addAll.
     */
    @Synchronized
    fun setAssignments(list: List<Any?>): Boolean {
        val assignments = data as ArrayList<Any?>
        assignments.clear()
        if (list.size > capacity) {
            Log.w(
                "FirebaseCrashlytics",
                "Ignored 0 entries when adding rollout assignments. Maximum allowable: $capacity",
                null
            )
            return assignments.addAll(list.subList(0, capacity))
        }
        return assignments.addAll(list)
    }

    @Throws(IOException::class)
    override fun writeTo(writer: JsonWriter) {
        // Writes a params object holding firstline with code set to capacity, followed by the map
        // in data written by JsonMaps.writeMap inside the same object.
        writer.name("params").beginObject()
        writer.name("firstline").beginObject()
        writer.name("code").value(capacity.toLong())
        writer.endObject()
        JsonMaps.writeMap(writer, data as Map<*, *>)
        writer.endObject()
    }

    // ============
    // Bitmap compression
    // ============
    override fun compressBitmap(resource: LongRefTime?, options: Options?): LongRefTime {
        // Encodes with the format in data at quality capacity (JPEG at 100 for variant 17),
        // releases the input resource and returns the bytes wrapped in a new resource.
        val bitmap = resource!!.get() as Bitmap
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(data as Bitmap.CompressFormat, capacity, outputStream)
        resource.release()
        return ByteArrayResource(outputStream.toByteArray())
    }

    // ============
    // Long array
    // ============

    fun getLongAt(i: Int): Long {
        // Valid indices lie in 0 until capacity; anything else throws with the index and that size
        // in the message.
        if (i < 0 || i >= capacity) {
            throw IndexOutOfBoundsException(
                "Invalid index $i, size is $capacity"
            )
        }
        return (data as LongArray)[i]
    }

    override fun runIfReady(task: TaskResult): Boolean {
        // A successful task builds a PendingEvent from its result and bytes obtained from data,
        // sets its code to capacity, dispatches it and returns true. An unsuccessful task
        // dispatches nothing.
        if (task.isSuccessful()) {
            val cv = task.getResult() as Cv
            val bytes = ((data as a4_2).c() as f4_2).d()
            val event = PendingEvent(cv, bytes)
            event.code = capacity
            event.dispatch()
            return true
        }
        return false
    }

    // ============
    // Hash
    // ============
    fun hashLowercaseLines(list: ArrayList<String>): String {
        // Entries are lowercased with Locale.US and joined with newlines, then split again, so an
        // entry that contains newlines becomes several lines. Trailing empty lines are dropped,
        // and when no lines remain the result is an empty string.
        val builder = StringBuilder()
        val size = list.size
        for (index in 0 until size) {
            builder.append(list[index].lowercase(Locale.US))
            builder.append('\n')
        }
        val lines = builder.toString().split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (lines.isEmpty()) return ""
        val bos = ByteArrayOutputStream(4096)
        val base64Stream = Base64OutputStream(bos, 10)
        val queueCapacity: Int = capacity
        // capacity is both the queue's initial size and the first argument of every BD.x call.
        val queue = PriorityQueue<Z5_2>(
            queueCapacity,
            com.google.android.gms.internal.ads.c_2(13) as Comparator<Z5_2>
        )
        for (line in lines) {
            val tokens = Iv.q(line, false)
            if (tokens.isEmpty()) continue
            val tokenCount = tokens.size
            if (tokenCount >= 6) {
                // Rolling hash over every window of six tokens
                var rollingHash: Long = BD.A(6, tokens)
                BD.x(queueCapacity, rollingHash, BD.q(tokens, 0, 6), 6, queue)
                var index = 1
                while (index < tokenCount - 5) {
                    val dropped: Int = Iv.c(tokens[index - 1])
                    val added: Int = Iv.c(tokens[index + 5])
                    val window: String = BD.q(tokens, index, 6)
                    val power: Long = BD.b(5, 16785407L)
                    // Updates the hash in constant time per step. It removes the dropped token's
                    // term weighted by power, scales the rest by 16785407, adds the new token and
                    // reduces each step modulo 1073807359. Adding 1073807359 before the
                    // subtraction keeps the intermediate value non-negative. A line of 8 tokens
                    // gets windows starting at 0, 1 and 2.
                    val shifted = (rollingHash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) %
                        1073807359L * 16785407L % 1073807359L
                    rollingHash = ((added + 2147483647L) % 1073807359L + shifted) % 1073807359L
                    BD.x(queueCapacity, rollingHash, window, tokenCount, queue)
                    index++
                }
            } else {
                // A line with fewer than six tokens contributes one hash over all its tokens.
                BD.x(queueCapacity, BD.A(tokenCount, tokens), BD.q(tokens, 0, tokenCount), tokenCount, queue)
            }
        }

        // A PriorityQueue iterator walks the heap's internal order, not sorted order. Each entry's
        // b is turned into bytes by the Y5_2 in data and written through the Base64 stream.
        val iterator = queue.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            try {
                base64Stream.write((data as Y5_2).p1(entry.b))
            } catch (e: IOException) {
                ErrorLog.error("Error while writing hash to byteStream", e)
                // A failed write stops further entries, but the bytes already written are still
                // encoded and returned.
                break
            }
        }

        try {
            // Closing the Base64 stream flushes its last encoded block into bos, so it must happen
            // before bos is read.
            base64Stream.close()
        } catch (e: IOException) {
            ErrorLog.error("HashManager: Unable to convert to Base64.", e)
        }

        return try {
            bos.close()
            bos.toString()
        } catch (e: IOException) {
            ErrorLog.error("HashManager: Unable to convert to Base64.", e)
            ""
        }
    }
}
