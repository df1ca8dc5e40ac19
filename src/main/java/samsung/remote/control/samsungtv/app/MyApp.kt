/*
 * Sets up the application process for ads and decides whether to show an ad each time the app
 * comes back to the foreground. The activity callbacks keep currentActivity and the cache
 * manager's activity pointing at the latest started or resumed screen. onStart reads that activity
 * and either shows a cached ad or hands off to StartActivity, while onStop destroys the pending
 * ads. onCreate runs setupApp first so the context holder is set before it is read, and the ad
 * client is started only when running in the main process.
 */
package samsung.remote.control.samsungtv.app

import app.tasks.SwitchRunnable
import appcontext.AppContextHolder
import app.ads.AdsInitializer
import app.ads.AdCacheManager
import factory.AdsFactory
import logging.AdLogger
import ads.AdController
import adsconfig.AdsConfigLoader
import org.greenrobot.eventbus.EventBus
import prefs.AppPreferences
import remoteconfig.RemoteConfigCoroutine
import startup.ActivityTracker
import startup.PreloadCoroutine
import adlisteners.AdsClientListener
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.free.tools.audience.event.OnBackgroundEvent
import com.free.tools.audience.nativeads.full.NativeIntAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.start.StartActivity

class MyApp : Application(), Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    /**
     * Main-looper handler used to post SwitchRunnable when a cached open-type ad is shown.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Last started or resumed activity; while it is null, onStart skips all ad handling.
     */
    var currentActivity: Activity? = null

    /**
     * Calls Application.onCreate through super because MyApp overrides onCreate, then points
     * AppContextHolder at this instance if it is unset or holds another one.
     */
    fun initDependencies() {
        super<Application>.onCreate()
        val holderApp = AppContextHolder.application
        if (holderApp == null || holderApp != this) {
            AppContextHolder.application = this
        }
        AdLogger.instance.loggers.add(ActivityTracker())
    }

    /**
     * Dependencies come first so the AppContextHolder.getContext() calls in onCreate see this
     * application; then both activity and process lifecycle events are delivered here.
     */
    fun setupApp() {
        initDependencies()
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        AdCacheManager.getInstance().activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Both the tracked activity and the cache manager's activity move to whichever screen resumed
     * last.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        AdCacheManager.getInstance().activity = currentActivity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * Started activities update only currentActivity, so onStart can see a screen that has not
     * resumed yet.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onCreate() {
        setupApp()

        val mainPackageName: String = AppContextHolder.getContext().packageName
        val manager = AppContextHolder.getContext()
            .getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val processes = manager?.runningAppProcesses
        var processName = ""
        // An empty or missing process list returns early, which also skips all ad-client setup.
        if (processes == null || processes.size == 0) {
            //getRunningAppProcesses() may return null or 0-length
            return
        }
        // Finds this process's name by matching its pid among the running processes.
        val mypid = Process.myPid()
        for (process in processes) {
            if (process.pid == mypid && process.processName != null) {
                processName = process.processName
                break
            }
        }
        // Application.onCreate also runs in any secondary process, so cache, config, preload and
        // client start happen only when the process name equals the package name.
        if (mainPackageName == processName) {
            val cacheManager = AdCacheManager.getInstance()
            ContextCompat.getColor(this, R.color.md_theme_primary)
            cacheManager.isEnabled = false
            cacheManager.counter = 0

            val init = AdsInitializer()
            // Remote config runs on Main and preloading on IO; the two launches are independent
            // and have no order relative to client.start().
            CoroutineScope(Dispatchers.Main).launch {
                RemoteConfigCoroutine(init).invoke()
            }
            CoroutineScope(Dispatchers.IO).launch {
                PreloadCoroutine(this@MyApp).invoke()
            }
            val client = AdsFactory.getAdsClient()
            client.start()
            val listener = AdsClientListener(client, 0)
            val registry = client.listenerRegistry
            // The listener is added under the registry lock, and the trigger is scheduled with
            // zero delay once the list is non-empty.
            synchronized(registry) {
                registry.listeners.add(listener)
                synchronized(registry) {
                    if (!registry.listeners.isEmpty()) {
                        registry.trigger.schedule(0L)
                    }
                }
            }
        }


    }

    /**
     * Called when the process moves to the foreground; it records the session start time and
     * starts loading the ads config with argument 2.
     */
    override fun onStart(owner: LifecycleOwner) {
        // lưu thời điểm bắt đầu phiên
        AppPreferences.getInstance().prefs.edit()
            .putLong("key_stay_start_ms", System.currentTimeMillis()).apply()
        AdCacheManager.getInstance()

        CoroutineScope(Dispatchers.IO).launch {
            AdsConfigLoader(2).invoke()
        }// Kiểm tra xem currentActivity có đang hiển thị quảng cáo không (vd: fullscreen ad)
        // Class names identify screens that already belong to an ad SDK or are StartActivity, so
        // no second ad is stacked on top of them.
        currentActivity?.let {
            val activityName = it.javaClass.name

            // Danh sách activity quảng cáo
            val isShowingAd = (activityName == NativeIntAd::class.java.name ||
                    activityName.startsWith("com.facebook.ads", ignoreCase = true) ||
                    activityName.startsWith("com.google.android.gms.ads", ignoreCase = true) ||
                    activityName.startsWith("com.anythink.network", ignoreCase = true) ||
                    activityName.startsWith("com.unity3d.services.ads", ignoreCase = true) ||
                    activityName.startsWith("com.bytedance.sdk.openadsdk", ignoreCase = true) ||
                    activityName == StartActivity::class.java.name)

            if (isShowingAd) {
                return
            }

            var mPendingAd: AdController?=null

            // -------- CACHE LOGIC --------
            val adPlaceId = "start"
            // A placement with limit 0 is treated as disabled: for example, with limit = 0 the
            // cache is not read, mPendingAd stays null, and the action_loading intent is sent.
            val placeLimit = AdCacheManager.getInstance().findPlacement(adPlaceId)
            if (placeLimit!=null && AdCacheManager.getInstance().canShow(placeLimit)) {
                try {
                    val limit = AdCacheManager.getInstance().findPlacement(adPlaceId)
                    if (limit != null && limit.limit != 0) {
                        val caches = AdCacheManager.getInstance().getCachedAd(adPlaceId)
                        if (caches != null) {
                            AdsFactory.log("[CACHE]", "adPlaceId = $adPlaceId has valid cache ads.")

                            mPendingAd = caches
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // cache ads
            if (mPendingAd != null) {
                val config = mPendingAd.adConfig
                // An open-type cached ad is shown directly over the current activity, and any
                // other cached type is shown through StartActivity with action_show_cache_ad.
                if (config != null && TextUtils.equals(config.type, "open")) {
                    mainHandler.post(SwitchRunnable(mPendingAd, it, 10))
                    return
                } else {
                    val mIntent = Intent(it, StartActivity::class.java)
                    mIntent.putExtra("bundle_key_action", "action_show_cache_ad")
                    it.startActivity(mIntent)
                }
            } else {
                val mIntent = Intent(it, StartActivity::class.java)
                mIntent.putExtra("bundle_key_action", "action_loading")
                it.startActivity(mIntent)
            }

        }
    }
    /**
     * Posts a background event, then destroys every pending ad and removes it from the shared
     * list.
     */
    override fun onStop(owner: LifecycleOwner) {
        EventBus.getDefault().post(OnBackgroundEvent())
        val pendingAdsTmp: MutableList<AdController> = AdCacheManager.getInstance().pendingAds
        AdsFactory.log(
            "[CACHE]",
            "ads clear size = " + pendingAdsTmp.size
        )
        // use iterator() to remove all ads
        val iterator: MutableIterator<AdController> = pendingAdsTmp.iterator()
        // Removing through the iterator avoids a ConcurrentModificationException; if destroy
        // throws, that ad stays in the list.
        while (iterator.hasNext()) {
            val ads = iterator.next()
            try {
                AdsFactory.log(
                    "[CACHE]",
                    "ads clear and des = $ads"
                )
                ads.destroy()
                iterator.remove()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
