// Stand-in for GameAnalytics' internal TaskRunner (SwitchRunnable kinds 14, 15): declarations only.
package com.gameanalytics.sdk.utilities

import java.util.concurrent.Callable

object TaskRunner {
    interface Callback<T> {
        fun onComplete(result: T)
    }

    @JvmStatic
    fun a(task: Callable<Any?>?, callback: Callback<Any?>?) {
    }

    @JvmStatic
    fun b(callback: Callback<Any?>?, result: Any?) {
    }
}
