/*
 * Defines the shared base for one ad slot, which network-specific subclasses extend by
 * implementing loading and showing and then calling back into the lifecycle hooks here. Each hook
 * updates the slot's state, logs a line built by formatLog under the place's tag, and then
 * notifies whichever of the load, show or click listeners is set. Show and click hooks also keep
 * per-place and per-platform counters in PrefsStore and post Firebase Analytics events, so
 * subclasses should call onAdShowed once per real impression and onAdClicked once per real click.
 */
package ads

import adsconfig.AdUnit
import android.view.View
import appcontext.AppContextHolder
import listener.AdShowListener
import parser.AdsConfigParser
import config.LogTags
import listener.LoadListener
import callback.ActivityResultListener
import logging.AdLogger
import factory.AdsFactory
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.ViewGroup
import com.google.android.gms.internal.measurement.r0_2
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import prefs.PrefsStore

/**
 * Base for one ad slot. Subclasses load and show; this class logs lifecycle events, keeps counters
 * in PrefsStore and forwards them to the listeners.
 */
abstract class AdController(place: String, val adConfig: AdUnit) {
    init {
        System.currentTimeMillis()
    }

    var loaded = false // 广告是否加载完成

    /**
     * Used both as the log tag source and as part of the PrefsStore counter keys, so changing it
     * mid-life moves the slot to different counters.
     */
    var place: String = place

    /**
     * Zero means no successful load yet; toString reports -1 seconds in that case.
     */
    var successTimeMs: Long = 0

    var shown = false
    var adUnitId: String? = null
    @JvmField
    var showIndex = 0
    /**
     * Joined with place in onAdShowed to give each slot of a placement its own show counter.
     */
    var index = 0

    var loadListener: LoadListener? = null
    var showListener: AdShowListener? = null
    var clickListener: ActivityResultListener? = null

    /**
     * Maps a null assignment to an empty place rather than storing null.
     */
    var placementId: String?
        get() = place
        set(value) {
            place = value ?: ""
        }

    /**
     * Alias that reads and writes the same listener as showListener.
     */
    var listener: AdShowListener?
        get() = showListener
        set(value) {
            showListener = value
        }

    val unit: AdUnit
        get() = adConfig

    /** The placement's "options", given to the ad when it is loaded or lent to the placement. */
    var placementOptions: String? = null

    fun setOptions(options: String?) {
        placementOptions = options
    }

    /**
     * Delegates to the subclass's showAd.
     */
    fun show(activity: Activity): Boolean = showAd(activity)

    /** Releases the network's ad. */
    open fun destroy() {}

    abstract fun isReady(): Boolean

    abstract fun showAd(activity: Activity): Boolean

    abstract fun load()

    abstract fun show(
        container: ViewGroup?, shimmerViewResId: Int,
        showCompletely: Boolean, showOptions: View.OnClickListener?,
    ): Boolean

    /**
     * Appends platform, ad id and key after the message, each separated by a space, so
     * formatLog("Success") yields "Success <platform> <adId> <key>".
     */
    fun formatLog(message: String): String {
        val msg = StringBuilder("$message ")
            .append(adConfig.platform).append(" ")
            .append(adConfig.adId).append(" ")
            .append(adConfig.key())
        return msg.toString()
    }

    fun onLoadStart() {
        System.currentTimeMillis()
        AdsFactory.log(LogTags.forPlace(place), formatLog("Load start"))
        if (loadListener != null) {
            loadListener!!.onLoadStart()
        }
    }

    /**
     * loaded and successTimeMs are set before the listener runs, so a listener that checks this
     * controller already sees it as loaded.
     */
    fun onLoadSuccess() {
        loaded = true
        System.currentTimeMillis()
        System.currentTimeMillis()
        successTimeMs = System.currentTimeMillis()
        AdsFactory.log(LogTags.forPlace(place), formatLog("Success"))
        if (loadListener != null) {
            loadListener!!.onLoaded(this, false)
        }
    }

    /**
     * Only the code reaches the listener; msg is used just in the log line.
     */
    fun onLoadFailed(code: String, msg: String?) {
        loaded = false
        System.currentTimeMillis()
        AdsFactory.log(LogTags.forPlace(place),
            formatLog("Failed") + " code = " + code + ", msg = " + msg)
        if (loadListener != null) {
            loadListener!!.onLoadFailed(code)
        }
    }

    /**
     * Counts the impression for this slot, reports first_show_ads once per install and a revenue
     * event on every show, then logs and notifies showListener.
     */
    fun onAdShowed() {
        val adUniqueId: String?
        adUniqueId = try {
            place + "_" + index
        } catch (e: Exception) {
            e.printStackTrace()
            place
        }
        // With place "home" and index 2, the counter key is key_ad_place_prefix_home_2, and a
        // stored value of 4 becomes 5.
        var prefsCount = PrefsStore.getInstance().prefs.getInt("key_ad_place_prefix_$adUniqueId", 0)
        prefsCount++
        PrefsStore.getInstance().putInt(prefsCount, "key_ad_place_prefix_$adUniqueId")
        val platform: String = adConfig.platform
        AdLogger.log("global on ad showed log place = $place, platform = $platform")
        // The flag is written before the event is built, so the first-show event is attempted at
        // most once, even if a later step throws.
        if (!PrefsStore.getInstance().prefs.getBoolean("key_has_report_first_show_ads", false)) {
            PrefsStore.getInstance().putBoolean("key_has_report_first_show_ads", true, true)
            val afBundle = Bundle()
            afBundle.putString("place", place)
            afBundle.putString("platform", platform)
            AdLogger.log("global fire ev = first_show_ads")
            var country: String? = null
            // Country comes from the network ISO on non-CDMA phones, then from the SIM ISO, then
            // from the default locale. Only two-letter codes are accepted, and Locale.ENGLISH
            // keeps upper-casing independent of the device language.
            try {
                val tm = AppContextHolder.get()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (tm != null && tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                    val networkCountryIso = tm.networkCountryIso
                    if (!TextUtils.isEmpty(networkCountryIso) && networkCountryIso.length == 2) {
                        country = networkCountryIso.uppercase(Locale.ENGLISH)
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            if (TextUtils.isEmpty(country)) {
                try {
                    val tm = AppContextHolder.get()
                        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                    if (tm != null) {
                        val simCountryIso = tm.simCountryIso
                        if (!TextUtils.isEmpty(simCountryIso) && simCountryIso.length == 2) {
                            country = simCountryIso.uppercase(Locale.ENGLISH)
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().country
            }
            afBundle.putString("key_country", country)
            afBundle.putString("key_lang", Locale.getDefault().language)
            val firstShowMeasurement = FirebaseAnalytics.getInstance(AppContextHolder.get()).a
            firstShowMeasurement.f(r0_2(firstShowMeasurement, null, "first_show_ads", afBundle, false))
        }
        // Posted on every show with currency USD and value 0.
        val afBundle = Bundle()
        afBundle.putString("currency", "USD")
        afBundle.putLong("value", 0L)
        val revenueMeasurement = FirebaseAnalytics.getInstance(AppContextHolder.get()).a
        revenueMeasurement.f(r0_2(revenueMeasurement, null, "key_ads_show_revenue", afBundle, false))
        AdsFactory.log(LogTags.forPlace(place), formatLog("Show"))
        if (showListener != null) {
            showListener!!.onAdShown()
        }
    }

    /**
     * Unlike the other hooks, this one notifies the listener before logging.
     */
    fun onShowFailed(code: String, msg: String?) {
        if (showListener != null) {
            showListener!!.onAdFailed(code)
        }
        AdsFactory.log(LogTags.forPlace(place),
            formatLog("Show") + " failed code = " + code + ", msg = " + msg)
    }

    /**
     * Increments the platform's click count and stores the click time from elapsedRealtime, a
     * clock that keeps running through deep sleep, under platform-keyed PrefsStore entries.
     */
    fun onAdClicked() {
        val platform = adConfig.platform
        AdLogger.log("global on ad clicked log place = $place, platform = $platform")
        var count = AdsConfigParser.getClickCount(platform)
        // The prefix increment means both the stored value and the later log line show the new
        // count.
        PrefsStore.getInstance().putInt(++count, "key_cur_click_count_$platform")
        val time = SystemClock.elapsedRealtime()
        PrefsStore.getInstance().prefs.edit().putLong("key_last_click_ms_$platform", time).apply()
        AdsFactory.log("[CLICK_GUARD]",
            "ads guard k = key_cur_click_count_$platform v = $count")
        AdsFactory.log(LogTags.forPlace(place), formatLog("Click"))
        if (clickListener != null) {
            clickListener!!.onAdClicked()
        }
    }

    /**
     * A value of 4 rotates through indexes 1, 2 and 3 by the show count stored under the bare
     * place key. A count of 7 gives 7 % 3 = 1, so ids[1] = 2. Any other value is stored unchanged.
     */
    fun setShowIndex(showIndex: Int) {
        var idx = showIndex
        if (showIndex == 4) {
            val ids = intArrayOf(1, 2, 3)
            val count = PrefsStore.getInstance().prefs.getInt("key_ad_place_prefix_$place", 0)
            idx = ids[count % 3]
        }
        this.showIndex = idx
    }

    final override fun toString(): String {
        val sb = StringBuilder("{place=").append(place)
        // Reports whole seconds since the last successful load. abs keeps the figure non-negative
        // if the wall clock moves back.
        sb.append(" sec=").append(if (successTimeMs <= 0) -1 else Math.abs(System.currentTimeMillis() - successTimeMs) / 1000)
        sb.append(" key=").append(adConfig.key()).append(" value="
        ).append("0").append("}\t")
        return sb.toString()
    }
}
