/*
 * Turns the config client's callback-based fetch into a suspending call. An AdsLoadTask is
 * submitted on the client's executor, then the coroutine stays suspended until the continuation
 * passed to the fetch listener is resumed or the call is cancelled.
 */
package adsconfig

import com.google.android.gms.tasks.Tasks
import factory.AdsFactory
import app.common.bridge.TypedHolder
import com.google.android.gms.internal.ads.T_2
import keys.AppConfigKeys
import kotlinx.coroutines.suspendCancellableCoroutine
import loading.AdsLoadTask

suspend fun fetchAdsConfig(): String? =
    suspendCancellableCoroutine { continuation ->
        val client = AdsFactory.configClient()

        val builder = T_2().apply {
            a = AppConfigKeys.DEFAULT_SETTING
            a = 3600L
        }

        Tasks.call(client.executor, AdsLoadTask(client, T_2(builder), 4))

        client.fetch().addListener(TypedHolder(continuation, 10))
    }
