package config

import prefs.PrefsStore

/** Paywall choices from the ads config. */
object PaywallConfig {
    /** The plan offered on first launch: yearly unless the config's default plan is the monthly one. */
    @JvmStatic
    fun preferYearlyPlan(): Boolean =
        PrefsStore.getInstance().prefs.getString("key_sub_default", "subs.year") != "subs.month"
}
