/*
 * Gathers helpers for copying resources and streams into files, running a shell command and
 * capturing its output, creating temporary font files, and drawing native ads from AdMob or
 * Facebook into a container. inflateNativeAd uses most of the smaller ad helpers. It picks a
 * layout, fills texts with fillNativeAdTexts, wires the close button, binds the ad, and sizes the
 * close button with dpToPx. execShellCommand drains output through readStreamToString, and
 * writeRawResourceToFile depends on copyStreamToFile. The other methods read feature flags,
 * preferences and content URIs on their own. The object holds no fields; state it touches lives in
 * AdCacheManager, AppContextHolder and the preference stores.
 */
package app.ads.util

import adsconfig.LogTags
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import appcontext.AppContextHolder
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.Ql
import com.google.android.gms.internal.ads.nw
import com.google.android.gms.internal.play_billing.t_2

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.json.JSONArray
import org.json.JSONException

import graph.GraphNode
import graph.NodeRegistry
import graph.StartNodeLookup

import app.ads.AdCacheManager
import ads.AdController
import ads.AdMobNativeLoader
import ads.FacebookNativeLoader
import app.ads2.AdCallbackHandler
import app.ResultWrapper
import adinflate.FacebookAdInflater
import features.FeatureFlag
import features.FeatureRegistry
import logging.AppLog
import prefstore.PreferenceStoreDelegate
import prefstore.StoreDefaults
import samsung.remote.control.samsungtv.R

/** Static helpers for files, shell output, native ad views, feature checks and preferences. */
object AppUtils {

    // ── File / stream helpers ──────────────────────────────────────────────────

    fun closeQuietly(closeable: Closeable?) {
        // Only IOException is swallowed; any other exception from close() still propagates, and a
        // null argument does nothing.
        try {
            closeable?.close()
        } catch (_: IOException) {
        }
    }

    fun writeRawResourceToFile(target: File, resources: Resources, resId: Int): Boolean {
        var inp: InputStream? = null
        try {
            // The raw resource stream is closed in the finally block even if copying throws; the
            // boolean comes straight from copyStreamToFile.
            inp = resources.openRawResource(resId)
            return copyStreamToFile(target, inp)
        } finally {
            closeQuietly(inp)
        }
    }

    fun copyStreamToFile(target: File, input: InputStream): Boolean {
        // allowThreadDiskWrites returns the previous policy, which the finally block restores so
        // the relaxation covers only this copy.
        val policy = StrictMode.allowThreadDiskWrites()
        var out: FileOutputStream? = null
        return try {
            // Passing false for append truncates any existing target file.
            out = FileOutputStream(target, false)
            val buffer = ByteArray(1024)
            var read: Int
            // Copies in 1024-byte chunks until read returns -1; the input stream is not closed
            // here, so the caller keeps ownership of it.
            while (input.read(buffer).also { read = it } != -1) {
                out.write(buffer, 0, read)
            }
            true
        } catch (e: IOException) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: ${e.message}")
            false
        } finally {
            closeQuietly(out)
            StrictMode.setThreadPolicy(policy)
        }
    }

    /**
     * Returns true when current equals unwrapped, or when current is one parenthesised group whose
     * trimmed inside equals unwrapped; for example "( a+b )" against "a+b" gives true.
     */
    fun matchesWrappedExpression(current: String, unwrapped: String?): Boolean {
        if (current == unwrapped) return true
        if (current.isEmpty()) return false
        var depth = 0
        var position = 0
        while (position < current.length) {
            val c = current[position]
            // The first character must be an opening bracket; otherwise only exact equality can
            // match.
            if (position == 0 && c != '(') return false
            when (c) {
                '(' -> depth++
                ')' -> {
                    // Depth returning to zero before the last character means the outer bracket
                    // closes early; "(a)+(b)" reaches zero at index 2 and is rejected.
                    if (--depth == 0 && position != current.length - 1) return false
                }
            }
            position++
        }
        // Unbalanced input such as "((a)" leaves depth at 1 and is rejected before substring runs.
        if (depth != 0) return false
        val stripped = current.substring(1, current.length - 1)
        return stripped.trim().toString() == unwrapped
    }

    /**
     * Adds 0.5 before truncating to round to nearest; at density 2.75, 30 dp gives 82.5 + 0.5 = 83
     * px. Density is read from the app-wide context on each call.
     */
    fun dpToPx(dp: Float): Int =
        (dp * AppContextHolder.get().resources.displayMetrics.density + 0.5f).toInt()

    /** Fills the text views of an AdMob native-ad layout (views a layout lacks are skipped). */
    fun fillNativeAdTexts(ad: NativeAd, view: NativeAdView, position: Int, showIndex: Int) {
        view.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
        view.findViewById<TextView>(R.id.ad_body)?.text = ad.body
        view.findViewById<TextView>(R.id.ad_call_to_action)?.text = ad.callToAction
    }

    /** Binds the filled AdMob native-ad layout to its ad. */
    fun bindNativeAd(view: NativeAdView, ad: NativeAd, home: Boolean) {
        view.setNativeAd(ad)
    }

    /** Wires the close button of an AdMob native-ad layout. */
    fun setNativeAdCloseListener(placement: LogTags?, view: NativeAdView, closeListener: View.OnClickListener?) {
        // A layout without native_ad_close_button is skipped by the safe call.
        view.findViewById<View>(R.id.native_ad_close_button)?.setOnClickListener(closeListener)
    }

    // ── Shell ─────────────────────────────────────────────────────────────────

    fun execShellCommand(command: String): String? {
        var process: Process? = null
        var os: BufferedOutputStream? = null
        var inp: BufferedInputStream? = null
        return try {
            // Starts sh and feeds the command through its stdin instead of passing it as an
            // argument.
            process = Runtime.getRuntime().exec("sh")
            os = BufferedOutputStream(process.outputStream)
            inp = BufferedInputStream(process.inputStream)
            os.write(command.toByteArray())
            os.write(10)
            os.flush()
            // Closing stdin ends sh's input, so sh exits after the command and waitFor can return.
            os.close()
            // The output is read to its end first, so sh never blocks on a full pipe.
            val output = readStreamToString(inp)
            process.waitFor()
            output
        } catch (_: Exception) {
            null
        } finally {
            try { os?.close() }  catch (e: IOException) { e.printStackTrace() }
            try { inp?.close() } catch (e: IOException) { e.printStackTrace() }
            // The process is destroyed on every path, including after a normal exit.
            process?.destroy()
        }
    }

    // ── Result helpers ────────────────────────────────────────────────────────

    fun resolveFirstResult(registry: NodeRegistry): GraphNode {
        // Starts at the registry's root node and keeps applying StartNodeLookup until it yields
        // null, returning the last non-null node. A null root gives an empty sequence, and last()
        // then throws NoSuchElementException.
        return generateSequence(registry.findNode(registry.rootNodeId, true), StartNodeLookup.INSTANCE)
            .last() as GraphNode
    }

    // ── Stream reading ────────────────────────────────────────────────────────

    fun readStreamToString(inp: BufferedInputStream): String {
        // Reads 512-byte chunks and decodes each with the platform default charset as it arrives.
        val buffer = ByteArray(512)
        val sb = StringBuilder()
        try {
            var read: Int
            do {
                read = inp.read(buffer)
                if (read > 0) sb.append(String(buffer, 0, read))
            } while (read != -1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    // ── Font helpers ──────────────────────────────────────────────────────────

    @JvmStatic
    fun createTempFontFile(context: Context): File? {
        // Without a cache directory no temp file can be made.
        val cacheDir: File = context.cacheDir ?: return null
        // Pid and thread id in the prefix keep names from different processes and threads apart.
        val prefix = ".font${android.os.Process.myPid()}-${android.os.Process.myTid()}-"
        for (i in 0..99) {
            val file = File(cacheDir, "$prefix$i")
            try {
                // createNewFile succeeds only if the file did not exist, so a taken name moves on
                // to the next suffix; if suffixes 0 to 99 all fail, null is returned.
                if (file.createNewFile()) return file
            } catch (_: IOException) {
            }
        }
        return null
    }

    // ── Native ad inflation dispatcher ────────────────────────────────────────

    @JvmStatic
    fun inflateNativeAd(
        nativeAdController: AdController?,
        adContainer: ViewGroup,
        nativePosition: Int,
        isSelectMode: Boolean,
        loader: View.OnClickListener?
    ): Boolean {
        // Before any branch, the controller is removed from AdCacheManager and the container is
        // emptied and shown, so even a false return leaves the container visible but empty.
        AdCacheManager.getInstance().removeAd(nativeAdController)
        adContainer.removeAllViews()
        adContainer.visibility = View.VISIBLE

        // The AdMob branches are tried in order: select mode, then the "home" place, then a config
        // size of "big"; anything else returns false.
        if (nativeAdController is AdMobNativeLoader) {
            if (isSelectMode) {
                adContainer.removeAllViews()
                val nativeAd = nativeAdController.nativeAd
                if (nativeAd != null) {
                    val options = AdCacheManager.getInstance().findPlacement(nativeAdController.place)
                    // For example, showIndex 4 matches no case and uses the small layout, which
                    // then needs a close button under the rule below.
                    val resId = when (nativeAdController.showIndex) {
                        1 -> R.layout.item_detail_native_ad_md_medium
                        2 -> R.layout.item_detail_native_ad_lg_medium
                        3 -> R.layout.item_detail_native_ad_medium
                        5 -> R.layout.item_detail_native_ad_md_large
                        else -> R.layout.item_detail_native_ad_small
                    }
                    val adMobView = LayoutInflater.from(AppContextHolder.get()).inflate(
                        resId, adContainer, false
                    ) as NativeAdView
                    fillNativeAdTexts(nativeAd, adMobView, nativePosition, nativeAdController.showIndex)
                    val showIndex = nativeAdController.showIndex
                    // Layouts 1 and 2 get no close-button wiring, and 3 is wired through setNativeAdCloseListener
                    // with the placement options. Any other layout must contain
                    // native_ad_close_button; if it does not, the exception is logged and the ad
                    // is still shown.
                    if (showIndex != 1 && showIndex != 2) {
                        if (showIndex == 3) {
                            setNativeAdCloseListener(options, adMobView, loader)
                        } else {
                            try {
                                adMobView.findViewById<View>(R.id.native_ad_close_button).setOnClickListener(loader)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    bindNativeAd(adMobView, nativeAd, true)
                    adContainer.removeAllViews()
                    adContainer.addView(adMobView)
                }
                // True is returned even when the ad is null, leaving the container empty.
                return true
            }

            if (TextUtils.equals(nativeAdController.place, "home")) {
                adContainer.removeAllViews()
                val nativeAd = nativeAdController.nativeAd
                if (nativeAd != null) {
                    val resId: Int
                    // On both large and other screens, showIndex 11 and 12 have their own home
                    // layouts and every other index takes the third.
                    if (ResultWrapper.isLarge()) {
                        when (nativeAdController.showIndex) {
                            11 -> resId = R.layout.listitem_master_native_ad_home
                            12 -> resId = R.layout.widget_ad_home
                            else -> resId = R.layout.collection_home_native
                        }
                    } else {
                        when (nativeAdController.showIndex) {
                            11 -> resId = R.layout.listitem_native_ad_small_small_home
                            12 -> resId = R.layout.item_detail_native_ad_md_medium_home
                            else -> resId = R.layout.item_detail_native_ad_md_small_home
                        }
                    }
                    val adMobView = LayoutInflater.from(AppContextHolder.get()).inflate(resId, adContainer, false) as NativeAdView
                    fillNativeAdTexts(nativeAd, adMobView, nativePosition, nativeAdController.showIndex)
                    // Layout 12 skips the bindNativeAd call made for the other home layouts.
                    if (nativeAdController.showIndex != 12) {
                        bindNativeAd(adMobView, nativeAd, false)
                    }
                    adContainer.removeAllViews()
                    adContainer.addView(adMobView)
                }
                return true
            }

            // Only a size of exactly "big" takes this branch; TextUtils.equals also accepts a null
            // size without throwing. It picks one of two layouts by screen size and always binds.
            if (TextUtils.equals(nativeAdController.adConfig.size, "big")) {
                adContainer.removeAllViews()
                val nativeAd = nativeAdController.nativeAd
                if (nativeAd != null) {
                    val resId = if (ResultWrapper.isLarge()) R.layout.listitem_master_native_ad_home else R.layout.listitem_native_ad_small_small_home
                    val adMobView = LayoutInflater.from(AppContextHolder.get()).inflate(resId, adContainer, false) as NativeAdView
                    fillNativeAdTexts(nativeAd, adMobView, nativePosition, nativeAdController.showIndex)
                    bindNativeAd(adMobView, nativeAd, false)
                    adContainer.removeAllViews()
                    adContainer.addView(adMobView)
                }
                return true
            }

            return false
        }

        // Controllers of any other type return false.
        if (nativeAdController !is FacebookNativeLoader) return false

        // Select mode, and every place other than "home", hand the whole rendering to
        // FacebookAdInflater.
        if (isSelectMode) {
            FacebookAdInflater.inflateFacebook(nativeAdController, nativePosition, adContainer, loader)
            return true
        }

        if (!TextUtils.equals(nativeAdController.place, "home")) {
            FacebookAdInflater.inflateFacebook(nativeAdController, nativePosition, adContainer, loader)
            return true
        }

        adContainer.removeAllViews()
        // Unregistering detaches the ad from views it was bound to before, because it is
        // registered again with this container at the end.
        nativeAdController.nativeAd.unregisterView()

        val nativeAd = nativeAdController.nativeAd
        // Given a root, inflate attaches the layout to the throwaway FrameLayout and returns that
        // FrameLayout. Later lookups search inside it, and it is the view added to the container.
        val inflatedView = LayoutInflater.from(AppContextHolder.get()).inflate(
            R.layout.item_detail_native_ad_fb_small_home, FrameLayout(AppContextHolder.get())
        )
        val nativeAdLayout = inflatedView.findViewById<NativeAdLayout>(R.id.native_ad_container)
        val adOptionsContainer = inflatedView.findViewById<LinearLayout>(R.id.ad_choices_container)
        adOptionsContainer.visibility = View.VISIBLE
        adOptionsContainer.addView(AdOptionsView(AppContextHolder.get(), nativeAd, nativeAdLayout))

        val mediaView = inflatedView.findViewById<MediaView>(R.id.mediaView)
        val nativeAdTitle = inflatedView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdIcon = inflatedView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdSocialContext = inflatedView.findViewById<TextView>(R.id.native_ad_social_context)

        // Position 0 uses one pair of title and social-context colours; every other position uses
        // the second pair.
        if (nativePosition == 0) {
            nativeAdTitle.setTextColor(AppContextHolder.get().resources.getColor(R.color.mt_blue))
            nativeAdSocialContext.setTextColor(AppContextHolder.get().resources.getColor(R.color.native_ad_text_dark))
        } else {
            nativeAdTitle.setTextColor(AppContextHolder.get().resources.getColor(R.color.secondary_color))
            nativeAdSocialContext.setTextColor(AppContextHolder.get().resources.getColor(R.color.native_ad_text_light))
        }

        val nativeAdCallToAction = inflatedView.findViewById<TextView>(R.id.native_ad_call_to_action)
        AdCacheManager.getInstance().removeAd(nativeAdController)

        val nativeAdCloseButton = inflatedView.findViewById<ImageView>(R.id.native_ad_close_button)
        nativeAdCloseButton.setOnClickListener(loader)

        // Without placement options, the close button keeps the size, colour and position from the
        // layout.
        val adOptions = AdCacheManager.getInstance().findPlacement(nativeAdController.place)
        if (adOptions != null) {
            // A size of zero or less falls back to 30 before it is turned into pixels.
            val closeButtonSize = adOptions.size.let { if (it <= 0) 30 else it }.let { dpToPx(it.toFloat()) }
            // The button background must be a GradientDrawable or this cast throws. With a size of
            // 0, the button is 30 dp, which is 60 px at density 2.
            val drawable = nativeAdCloseButton.background as GradientDrawable
            // An empty colour is replaced by a default written back into the shared options
            // object, so later calls see it as already set.
            if (TextUtils.isEmpty(adOptions.color)) adOptions.color = "#5c000000"
            // parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException for
            // other strings.
            drawable.setColor(android.graphics.Color.parseColor(adOptions.color))
            val layoutParams = RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize)
            // The button sits at the right edge in both layout directions.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END)
            // A 2 dp bottom margin is the only margin set.
            layoutParams.setMargins(0, 0, 0, dpToPx(2.0f))
            nativeAdCloseButton.layoutParams = layoutParams
        }

        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdSocialContext.text = nativeAd.adBodyText
        // INVISIBLE rather than GONE keeps the space of the call-to-action in the layout.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction

        val clickableViews = ArrayList<View>().apply {
            add(nativeAdTitle)
            add(nativeAdSocialContext)
            add(nativeAdIcon)
            add(mediaView)
            add(nativeAdCallToAction)
        }
        adContainer.addView(inflatedView)
        // Registration uses adContainer, filled just above, as the ad view, with the icon and
        // media views and the five listed views as clickable.
        nativeAd.registerViewForInteraction(adContainer, nativeAdIcon, mediaView, clickableViews)
        return true
    }

    // ── Flags / feature checks ────────────────────────────────────────────────

    @JvmStatic
    fun hasEnabledFeature(flag: String): Boolean {
        val config = FeatureRegistry.DEFAULT
        // Flags are matched by exact name. An unknown name throws RuntimeException, and a known
        // one returns true if any matching flag is available or enabled.
        val matched = Collections.unmodifiableSet(FeatureFlag.VALUES).filter { (it as FeatureFlag).name == flag }.toSet()
        if (matched.isEmpty()) throw RuntimeException("Unknown feature $flag")
        for (item in matched) {
            val cVar = item as FeatureFlag
            if (cVar.isAvailable() || cVar.isEnabled()) return true
        }
        return false
    }

    /**
     * The getter reads AppFlags.enabled on every access, so it reflects the value at that moment.
     */
    @JvmStatic
    val isEnabled: Boolean
        get() = AppFlags.enabled

    // ── Misc ──────────────────────────────────────────────────────────────────

    @JvmStatic
    fun isMediaStoreUri(uri: Uri?): Boolean =
        uri != null && "content" == uri.scheme && "media" == uri.authority

    /**
     * Maps the whole content read-only. The mapping stays valid after use closes the stream and
     * descriptor, because a mapped buffer does not depend on its channel. A null descriptor or any
     * IOException gives null; other exceptions propagate.
     */
    @JvmStatic
    fun mapUriReadOnly(context: Context, uri: Uri): MappedByteBuffer? {
        try {
            context.contentResolver.openFileDescriptor(uri, "r", null)
                ?.use { parcelFileDescriptor ->
                    FileInputStream(parcelFileDescriptor.fileDescriptor).use { inputStream ->
                        val fileChannel = inputStream.channel
                        return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, fileChannel.size())
                    }
                }
            return null
        } catch (_: IOException) {
            return null
        }
    }

    /**
     * Each call makes a new IO scope; SupervisorJob keeps one failed child job from cancelling the
     * scope's other jobs.
     */
    @JvmStatic
    fun createDataStore(name: String, serializer: AdCallbackHandler?): PreferenceStoreDelegate {
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        return PreferenceStoreDelegate(name, serializer, StoreDefaults.INSTANCE, scope)
    }

    /**
     * For each index below byteString.i(), the value from c(i) is written with backslash escapes
     * for quotes, backslash and the named control characters. Printable values are written as
     * themselves, and any other value as a backslash and three octal digits.
     */
    @JvmStatic
    fun escapeBytesToString(byteString: t_2): String {
        val raw = StringBuilder(byteString.i())
        for (i in 0 until byteString.i()) {
            val byte = byteString.c(i).toInt()
            when (byte) {
                34 -> raw.append("\\\"")
                39 -> raw.append("\\'")
                92 -> raw.append("\\\\")
                7  -> raw.append("\\a")
                8  -> raw.append("\\b")
                9  -> raw.append("\\t")
                10 -> raw.append("\\n")
                11 -> raw.append("\\v")
                12 -> raw.append("\\f")
                13 -> raw.append("\\r")
                else -> if (byte < 32 || byte > 126) {
                    // Octal escape for non-printable bytes
                    raw.append('\\')
                    // The three digits come from bits 6–7, 3–5 and 0–2; 200 gives 3, 1, 0, written
                    // "\310". A negative value also takes this branch, and masking keeps its low
                    // eight bits, so -56 gives the same "\310".
                    raw.append(((byte ushr 6 and 3) + 48).toChar())
                    raw.append(((byte ushr 3 and 7) + 48).toChar())
                    raw.append(((byte and 7) + 48).toChar())
                } else {
                    raw.append(byte.toChar())
                }
            }
        }
        return raw.toString()
    }

    @JvmStatic
    fun readPreferencesBundle(context: Context, json: String?): Bundle {
        // Null, empty or unparsable JSON returns the shared Bundle.EMPTY instead of a new Bundle;
        // a parse error is logged first.
        val array: JSONArray? = if (json.isNullOrEmpty()) null
        else try {
            JSONArray(json)
        } catch (e: JSONException) {
            AppLog.error("JSON parsing error", e)
            null
        }
        if (array == null) return Bundle.EMPTY

        val result = Bundle()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            val bundleKey = obj.optString("bk")
            val prefPath = obj.optString("sk")
            // 0 = String, 1 = number, 2 = Boolean
            val dataType = obj.optInt("type", -1)
            // Entries lacking bk or sk, or whose type is missing or outside 0 to 2, are skipped.
            if (TextUtils.isEmpty(bundleKey) || TextUtils.isEmpty(prefPath) || dataType !in 0..2) continue

            // "file/key" reads a named preferences file, "key" the default one
            val segments = Ql.N(nw('/')).S(prefPath)
            // One segment reads the default preferences, two read a named file in private mode,
            // and any other count yields null and skips the entry. For example, "settings/theme"
            // reads key theme from file settings.
            val value: Any? = if (segments.size > 2 || segments.isEmpty()) null else {
                val reader: SharedPreferences =
                    if (segments.size == 1) PreferenceManager.getDefaultSharedPreferences(context)
                    else context.getSharedPreferences(segments[0] as String, 0)
                val key = (if (segments.size == 1) segments[0] else segments[1]) as String
                // getAll returns every stored entry; a missing key gives null, and the entry is
                // skipped.
                reader.all[key]
            }
            if (value == null) continue

            // A stored value whose type does not fit is dropped silently; type 0 with a stored Int
            // adds nothing, while type 1 accepts Int, Long or Float.
            when (dataType) {
                0 -> if (value is String) result.putString(bundleKey, value)
                1 -> when (value) {
                    is Int -> result.putInt(bundleKey, value)
                    is Long -> result.putLong(bundleKey, value)
                    is Float -> result.putFloat(bundleKey, value)
                }
                else -> if (value is Boolean) result.putBoolean(bundleKey, value)
            }
        }
        return result
    }
}
