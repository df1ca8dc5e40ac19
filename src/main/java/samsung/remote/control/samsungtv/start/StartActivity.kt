/*
 * Runs the launch screen: on creation it sets up analytics and billing, increments a stored launch
 * counter, starts an ads config load on the factory's executor, and launches a startup coroutine
 * whose result goes to an activity callback. On each resume it dispatches another task the same
 * way. Then, depending on the adShown and adRequested flags from BaseOpenAdActivity, it posts a
 * DelayedStartRunnable either at once or after 1200 ms. When the base class reports an ad is
 * ready, the intent's action extra decides whether an extra runnable is posted before the one that
 * is posted on every call.
 */
package samsung.remote.control.samsungtv.start

import actions.ActionListener
import analytics.AnalyticsHelper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.billing.BillingManager
import bootstrap.ActivityBootstrap
import app.tasks2.ActivityCallback
import app.tasks2.DispatchTask
import com.gameanalytics.sdk.GameAnalytics
import com.google.android.gms.internal.ads.T_2
import databinding.ActivityStartBinding
import com.google.android.gms.tasks.Tasks
import factory.AdsFactory
import app.view.TagStore
import app.view.WindowInsetsHelper
import keys.AppConfigKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loading.AdsLoadTask
import adprefs.AdPrefs
import samsung.remote.control.samsungtv.R
import samsung.remote.control.samsungtv.ads.BaseOpenAdActivity
import startup.DelayedStartRunnable
import startup.StartupRepository

class StartActivity : BaseOpenAdActivity() {
    var hasNavigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityBootstrap.init(this)
        setContentView(ActivityStartBinding.inflate(layoutInflater).root)
        val viewMap = TagStore.viewMap
        WindowInsetsHelper.setOnApplyWindowInsetsListener(findViewById<View>(R.id.container_loading), ActionListener(7))
        GameAnalytics.configureAutoDetectAppVersion(true)
        GameAnalytics.setEnabledInfoLog(false)
        GameAnalytics.setEnabledVerboseLog(false)
        GameAnalytics.initialize(this, "YOUR_GAME_KEY", "YOUR_SECRET_KEY")
        BillingManager.getInstance().start()
        // count app launches
        AdPrefs.instance().save(AdPrefs.instance().prefs.getInt("key_start_count", 0) + 1, "key_start_count")
        AdsFactory.create().apply {
            val settingsBuilder = T_2()
            settingsBuilder.a = AppConfigKeys.DEFAULT_FETCH_INTERVAL
            settingsBuilder.a = 3600L
            val settings = T_2(settingsBuilder)
            // Tasks.call runs AdsLoadTask on the factory's executor off the main thread, and
            // load() is called straight after without waiting for that task to finish.
            Tasks.call(executor, AdsLoadTask(this, settings, 4))
            load()
            config().addAction(ActionListener(3))
        }
        val startupCallback = ActivityCallback(this, 9)
        // A new scope is created on each call, and StartupRepository() is built and passed to the
        // callback on the main thread.
        CoroutineScope(Dispatchers.Main).launch { startupCallback(StartupRepository()) }
        AnalyticsHelper.logEvent("enter_start")
    }

    override fun onResume() {
        super.onResume()
        val resumeTask = DispatchTask(this, 9)
        val resumeCallback = ActivityCallback(this, 10)
        CoroutineScope(Dispatchers.Main).launch { resumeCallback(resumeTask()) }
        // adShown is checked first, so if both flags are set only the immediate post happens; the
        // 1200 ms post runs only when an ad was requested but not yet shown.
        if (adShown) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedStartRunnable(this, 2), 0)
        } else if (adRequested) {
            mainHandler.postDelayed(DelayedStartRunnable(this, 0), 1200)
        }
    }

    override fun onAdReady() {
        val action = intent.getStringExtra("bundle_key_action")
        // For example, an action of "action_loading" skips the immediate post and leaves only the
        // post of DelayedStartRunnable(this, 1), while a missing extra (null) matches neither
        // string, so both runnables are posted.
        if (action != "action_loading" && action != "action_show_cache_ad") {
            Handler(Looper.getMainLooper()).postDelayed(DelayedStartRunnable(this, 2), 0)
        }
        mainHandler.post(DelayedStartRunnable(this, 1))
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
