package app.tasks

import activity.BackDispatcher
import activity.BaseComponentActivity
import ads.AdController
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.database.SQLException
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.app.q_2
import androidx.profileinstaller.ProfileInstallerInitializer
import app.billing.BillingManager
import app.billing.PurchaseResponseListener
import app.common.bridge.TypedHolder
import app.renderer.RendererCallback
import app.tasks2.CollectionUtils
import app.util.DebugLog
import app.wrapper.TaggedWrapper
import billingclient.BillingLogger
import billingclient.BillingResponses
import billingclient.BillingResult
import billingclient.ProductDetails
import billingclient.ProductParams
import billingclient.ServerConfig
import com.gameanalytics.sdk.utilities.TaskRunner
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.tenjin.android.store.TenjinDatasource
import components.DeferredProvider
import components.LazyProviderSet
import concurrency.PriorityThreadFactory
import concurrency.ResultTask
import events.SendPriority
import androidx.core.content.res.ResourcesCompat.FontCallback
import io.ktor.response.ResponsePushBuilder
import io.ktor.response.ApplicationResponse
import jobs.AcknowledgeRunnable
import json.JsonListUtils
import logging.LogTags
import prefs.PrefsStore
import providers.ValueProvider
import senders.ReportSender
import text.StringChecks
import timeouts.TimeoutRunnable
import transport.EventTransport
import transport.TransportHost
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several small tasks, selected by [kind],
 * on the given [target] and [argument].
 */
class SwitchRunnable(@JvmField val target: Any?, @JvmField val argument: Any?, @JvmField val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind outside 0 to 18 falls to the last branch, which finishes a scheduler job
        // without asking for a reschedule.
        when (kind) {
            0 -> {
                target as ProfileInstallerInitializer
                val handler = if (Build.VERSION.SDK_INT >= 28) AsyncHandlers.create(Looper.getMainLooper())
                else Handler(Looper.getMainLooper())
                // Randomized delay of 5 to 6 seconds before the deferred work runs
                val nextInt = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(argument as Context, 0), (nextInt + 5000).toLong())
            }
            1 -> (target as FontCallback).onFontRetrieved(argument as Typeface)
            2 -> (target as RendererCallback).onError(argument as String)
            3 -> (target as RendererCallback).onResult(argument)
            4 -> {
                val deferred = target as DeferredProvider
                val provider = argument as ValueProvider<*>?
                if (deferred.delegate !== DeferredProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared under the lock, so it is handed out
                // once. It is then called outside the lock, so its callback never runs while
                // holding the monitor.
                val handler = synchronized(deferred) {
                    val pending = deferred.handler
                    deferred.handler = null
                    deferred.delegate = provider
                    pending
                }
                handler.handle(provider)
            }
            5 -> {
                val set = target as LazyProviderSet
                val provider = argument as ValueProvider<*>?
                var item: Any? = provider
                synchronized(set) {
                    val destination: MutableSet<Any?>
                    // Until values exists, the provider itself is queued. After that, it is
                    // resolved at once and its value stored, so the provider must be non-null
                    // then.
                    if (set.values == null) {
                        destination = set.providers
                    } else {
                        destination = set.values
                        item = provider!!.get()
                    }
                    destination.add(item)
                }
            }
            6 -> {
                val factory = target as PriorityThreadFactory
                // Priority and StrictMode policy are applied to the current thread before the task
                // runs, so the task runs under them.
                Process.setThreadPriority(factory.priority)
                val policy = factory.threadPolicy
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (argument as Runnable).run()
            }
            7 -> {
                val call = target as Callable<*>
                val wrapper = argument as TaggedWrapper
                // Any Exception from the call completes the ResultTask as failed. Errors are not
                // caught and leave it unset.
                try {
                    val result = call.call()
                    (wrapper.value as ResultTask).setResult(result)
                } catch (e: Exception) {
                    (wrapper.value as ResultTask).setException(e)
                }
            }
            8 -> {
                val bm = target as BillingManager
                val br = argument as BillingResult
                DebugLog.log("bm on conn result = " + br.responseCode + " msg = " + br.debugMessage)
                // Code 0 is success. The pending purchase list is cleared only on a successful
                // connection.
                if (br.responseCode == 0) {
                    bm.pendingList.clear()
                    if (!bm.billingClient.isReady()) {
                        DebugLog.log("bm billing client not ready...")
                    } else {
                        val list = JsonListUtils.parseArray(PrefsStore.getInstance().prefs.getString("key_sub_list", "[\"subs.week\",\"pro.lifetime\"]"))
                        val skuList = CollectionUtils.toArrayList(list)
                        skuList.clear()
                        skuList.add("subs.week")
                        skuList.add("subs.month")
                        skuList.add("subs.year")
                        DebugLog.log("bm sku list = $skuList")
                        val paramsList = arrayListOf<ProductParams>()
                        // Ids starting with "pro." are never queried here. Every other id is
                        // queried as a subscription.
                        for (sku in skuList) {
                            if (!StringChecks.startsWith(sku, "pro.", false)) {
                                val serverConfig = ServerConfig()
                                serverConfig.productId = sku
                                serverConfig.productType = "subs"
                                paramsList.add(ProductParams(serverConfig))
                            }
                        }
                        if (paramsList.isNotEmpty()) {
                            val holder = TypedHolder(9, false)
                            if (paramsList.isEmpty()) {
                                throw IllegalArgumentException("Product list cannot be empty.")
                            }
                            // "play_pass_subs" is ignored in the type check. All other products
                            // must share one type, or the query throws.
                            val productTypes = HashSet<String?>()
                            for (params in paramsList) {
                                if ("play_pass_subs" != params.productType) {
                                    productTypes.add(params.productType)
                                }
                            }
                            if (productTypes.size > 1) {
                                throw IllegalArgumentException("All products should be of the same product type.")
                            }
                            holder.payload = com.google.android.gms.internal.play_billing.e_2.n(paramsList)
                            val queryParams = TaggedWrapper(holder)
                            val client = bm.billingClient
                            val listener = PurchaseResponseListener(bm, 2)
                            // Each failure path logs an event and still calls the listener with an
                            // empty list, so the caller always gets one response.
                            if (!client.isReady()) {
                                val notReady = BillingResponses.NOT_READY
                                client.logResult(BillingLogger.buildEvent(2, 7, notReady))
                                listener.onResponse(notReady, ArrayList())
                            } else if (!client.productDetailsSupported) {
                                com.google.android.gms.internal.play_billing.o_2.e("BillingClient",
                                    "Querying product details is not supported.")
                                val unsupported = BillingResponses.NOT_SUPPORTED
                                client.logResult(BillingLogger.buildEvent(20, 7, unsupported))
                                listener.onResponse(unsupported, ArrayList())
                            } else if (client.executeAsync(AcknowledgeRunnable(client, queryParams, listener, 3), 30000L,
                                    TimeoutRunnable(client, listener, 4), client.callbackHandler()) == null) {
                                val error = client.connectionErrorResult()
                                client.logResult(BillingLogger.buildEvent(25, 7, error))
                                listener.onResponse(error, ArrayList())
                            }
                        }
                    }
                    // Purchases are queried after every successful connection result, even when
                    // the client was not ready.
                    bm.queryPurchases(false)
                }
            }
            9 -> {
                val bm = target as BillingManager
                val products = argument as List<ProductDetails>
                // An empty list leaves the pending list unchanged, but listeners are still
                // notified. Every listener receives the same shared list.
                val empty = products.isEmpty()
                val pending = bm.pendingList
                if (!empty) {
                    pending.addAll(products)
                }
                for (listener in bm.listeners) {
                    listener.onProductDetailsLoaded(pending)
                }
            }
            10 -> (target as AdController).showAd(argument as Activity)
            // The owner's a() runs even if the task throws. Kind 12 is the same with target and
            // argument swapped.
            11 -> {
                val runnable = argument as Runnable
                val owner = target as q_2
                try {
                    runnable.run()
                } finally {
                    owner.a()
                }
            }
            12 -> {
                val runnable = target as Runnable
                val owner = argument as q_2
                try {
                    runnable.run()
                } finally {
                    owner.a()
                }
            }
            13 -> {
                val reportSender = target as ReportSender
                // Only SQLException is caught. Any other exception skips the countDown below and
                // leaves waiters blocked.
                try {
                    val transport = reportSender.transport
                    val priority = SendPriority.HIGHEST
                    if (transport is EventTransport) {
                        val context = transport.context.withPriority(priority)
                        TransportHost.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = LogTags.tagFor("ForcedSender")
                        // Level 5 is Log.WARN.
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.")
                        }
                    }
                } catch (unused: SQLException) {
                }

                val countDownLatch = argument as CountDownLatch
                countDownLatch.countDown()
            }
            14 -> TaskRunner.a(target as Callable<Any?>?, argument as TaskRunner.Callback<Any?>?)
            15 -> TaskRunner.b(target as TaskRunner.Callback<Any?>?, argument)
            16 -> TenjinDatasource.c(target as TenjinDatasource?, argument as TenjinDatasource.TenjinCallback?)
            17 -> {
                val activity = target as BaseComponentActivity
                val dispatcher = argument as BackDispatcher
                activity.addObserverForBackInvoker(dispatcher)
            }
            18 -> (target as ApplicationResponse).push(argument as ResponsePushBuilder)
            else -> {
                (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            }
        }
    }
}
