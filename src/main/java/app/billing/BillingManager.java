/*
 * Wraps a BillingClient in one shared manager that connects it, launches purchase and upgrade
 * flows, queries existing subscription and one-time purchases, and turns the results into premium
 * state. Client callbacks and query answers are posted onto the main-looper handler as
 * PurchaseResultTask runs, and those runs call handlePurchases or the notify methods on the main
 * thread. start must run before the other client methods, since it creates the client they
 * dereference. Found purchases are mirrored into PrefsStore under their product ID and into the
 * AdPrefs premium and ads flags, and registered BillingCallback listeners are told after each
 * update.
 */
package app.billing;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.tasks.SwitchRunnable;

import app.util.DebugLog;
import app.wrapper.ActivityMainBinding;

import events.AdsEventListener;

import flowparams.ResultWrapper;

import purchaseparams.AcknowledgeParams;
import purchaseparams.AcknowledgeRunnable;
import purchaseparams.QueryPurchasesParams;

import subscriptionupdate.SubscriptionUpdateBuilder;

import timeout.TimeoutRunnable;

import query.QueryParamsBuilder;

import billingclient.BillingClient;
import billingclient.BillingLogger;
import billingclient.BillingResponses;
import billingclient.BillingResult;
import billingclient.ProductDetails;
import billingclient.ProductDetailsParams;

import adprefs.AdPrefs;

import appcontext.AppContextHolder;

import analytics.AnalyticsHelper;

import callback.BillingCallback;

import prefs.PrefsStore;


import com.android.billingclient.api.Purchase;
import com.app.billing.client.activity.PremiumActivity;
import com.google.android.gms.internal.measurement.I1_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import flow.BillingFlowParams;

public final class BillingManager
{
    /**
     * Main-looper handler that every billing callback shown here is posted to, so handlePurchases
     * and the listener notifications run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Application application;
    public BillingClient billingClient;
    /**
     * Each of these two flags is set when queryPurchases issues the matching query (one-time or
     * subscription) and cleared when its PurchaseResultTask runs; while a flag is set, a repeat
     * call skips that query.
     */
    public volatile boolean inappQueryRunning;
    public volatile boolean subsQueryRunning;
    public final List<ProductDetails> pendingList = Collections.synchronizedList(new ArrayList());
    /**
     * Purchases from the latest handled result, including ones already acknowledged;
     * queryPurchases and handlePurchases clear it before refilling.
     */
    public final List<Purchase> purchases = Collections.synchronizedList(new ArrayList());
    /**
     * Keyed by each purchase's first product ID; holds only the purchases that handlePurchases
     * sent for acknowledgement in its latest pass.
     */
    public final Map<String, Purchase> purchaseMap = Collections.synchronizedMap(new HashMap());
    public final List<BillingCallback> listeners = Collections.synchronizedList(new ArrayList());
    /**
     * Set from the argument of queryPurchases; PurchaseResultTask reads it to decide whether a
     * dialog follows a query result.
     */
    public boolean restoring;
    public int retryCount = 0;

    public BillingManager() {
        this.application = AppContextHolder.getContext();
    }

    /**
     * Lazily creates the single manager with double-checked locking on the class; the constructor
     * reads the application from AppContextHolder at that moment, so it must already be set.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Receives acknowledgement outcomes but only logs, and only when the response code is 0, so
     * refusals passed in from handlePurchases leave no log line here.
     */
    public static void logAcknowledge(BillingResult billingResult)
    {
        if (billingResult.responseCode == 0)
            DebugLog.log("bm ack subs success...");
    }

    /**
     * Removes the stored purchase token for each of the three subscription product IDs; keys for
     * any other product are left alone.
     */
    public static void clearSubscriptionCache() {
        String[] productIds = {"subs.week", "subs.month", "subs.year"};
        for (int i = 0; i < 3; ++i) {
            String productId = productIds[i];
            PrefsStore.getInstance().prefs.edit().remove(productId).apply();
        }
    }

    /**
     * Answers from the in-memory list first and otherwise from persisted tokens, so it can return
     * true before any query finishes, e.g. after a restart when only "subs.month" still has a
     * stored token.
     */
    public final boolean hasPurchases() {
        if (this.purchases.size() > 0) {
            return true;
        }
        String[] productIds = {"subs.week", "subs.month", "subs.year"};
        for (int i = 0; i < 3; ++i) {
            String productId = productIds[i];
            if (!TextUtils.isEmpty(PrefsStore.getInstance().prefs.getString(productId, ""))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a connection unless the client is ready or its state is 1, which is only logged as
     * connecting, so repeated calls do not start a second connection; this manager is passed as
     * the connection listener. A null client throws inside the try and is only printed.
     */
    public final void connectClient()
    {
        try
        {
            DebugLog.log("bm conn state = " + billingClient.connectionState);
            if (!billingClient.isReady())
                if (billingClient.connectionState == 1)
                    DebugLog.log("bm client is connecting...");
                else
                    billingClient.startConnection(this);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry of the latest purchase list, or null before any purchase has been
     * handled or after queryPurchases cleared it.
     */
    public final Purchase firstPurchase()
    {
        List list = purchases;
        return list.isEmpty() ? null : (Purchase) list.get(0);
    }

    /**
     * Builds a single-product flow and launches it on the activity; a null productDetails returns
     * without doing anything. The one-time offer token is copied first but is always replaced by
     * str, and an empty str throws IllegalArgumentException even for a one-time product. The
     * subscription part uses replacementMode 0 with enabled set, and only the launch response code
     * is logged; the purchase outcome arrives later through onPurchasesUpdated.
     */
    public final void launchBilling(PremiumActivity activity, ProductDetails productDetails, String str) {
        if (productDetails == null) {
            return;
        }
        ArrayList list = new ArrayList();
        I1_2 builder = new I1_2(6, false);
        builder.e = productDetails;
        if (productDetails.getOneTimeOfferDetails() != null) {
            productDetails.getOneTimeOfferDetails().getClass();
            String string = productDetails.getOneTimeOfferDetails().offerToken;
            if (string != null) {
                builder.f = string;
            }
        }
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        builder.f = str;
        if (((ProductDetails) builder.e) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        // Subscriptions need an offer token; str is already known to be non-empty here, so this
        // check cannot trip on this path.
        if (((ProductDetails) builder.e).subscriptionOfferDetails != null && ((String) builder.f) == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        list.add(new ProductDetailsParams(builder));
        BillingFlowParams.Builder activityMainBinding = new BillingFlowParams.Builder(5, false);
        ResultWrapper subscriptionWrapper = new ResultWrapper();
        subscriptionWrapper.replacementMode = 0;
        subscriptionWrapper.enabled = true;
        activityMainBinding.subscriptionParams = subscriptionWrapper;
        activityMainBinding.productParams = new ArrayList(list);
        BillingFlowParams billingFlowParams = activityMainBinding.build();
        DebugLog.log("bm launch billing response code = " + this.billingClient.launchBillingFlow(activity, billingFlowParams).responseCode);
    }

    public final void notifyPurchases() {
        for (BillingCallback listener : (List<BillingCallback>) listeners) {
            listener.onPurchasesChanged(this.purchases);
        }
    }

    public final void notifyPremiumState() {
        for (BillingCallback listener : (List<BillingCallback>) listeners) {
            listener.onPremiumStateChanged(this.purchaseMap);
        }
    }

    /**
     * Hands the acknowledgement result to a SwitchRunnable built with the value 8 and posts it on
     * the main handler, so whatever it runs happens on the main thread.
     */
    public final void postAcknowledge(BillingResult billingResult) {
        this.handler.post(new SwitchRunnable(this, billingResult, 8));
    }

    /**
     * Purchase-flow callback from the client; it only posts a type 0 PurchaseResultTask, which
     * calls handlePurchases when the code is 0 and the list is non-null.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        this.handler.post(new PurchaseResultTask(this, billingResult, list, 0));
    }

    /**
     * Rebuilds purchases and purchaseMap from one result list. Each non-null purchase marks the
     * user premium in AdPrefs and stores its token under its first product ID; a purchase whose
     * raw state is not 4 and that is not yet acknowledged is also acknowledged, reported to
     * analytics, added to purchaseMap and announced through notifyPremiumState. Finally the whole
     * list, nulls included, becomes the purchase list and listeners get notifyPurchases.
     */
    public final void handlePurchases(List list)
    {
        List currentPurchases = this.purchases;
        // Both collections are cleared before refilling, so a later non-empty query result
        // replaces the entries left by an earlier one.
        currentPurchases.clear();
        Map purchasesByProduct = this.purchaseMap;
        purchasesByProduct.clear();
        Iterator it = list.iterator();
        while (true)
        {
            boolean hasNext = it.hasNext();
            int reasonCode = 2;
            if (!hasNext)
            {
                break;
            }
            Purchase purchase = (Purchase) it.next();
            if (purchase != null)
            {
                // The cache is wiped before each write, so with several purchases in one list only
                // the last one's token stays stored.
                clearSubscriptionCache();
                AdPrefs.getInstance().putBoolean("key_ad_premium_status", true, false);
                AdPrefs.getInstance().putBoolean("key_ads_enable", false, false);
                PrefsStore prefsStore = PrefsStore.getInstance();
                // The first element of b() serves as the product key, the same value compared with
                // the subs IDs below, and a() as the purchase token; each purchase must carry at
                // least one product.
                String subscriptionValue = (String) purchase.b().get(0);
                String purchaseTokenValue = purchase.a();
                SharedPreferences.Editor editor = prefsStore.prefs.edit();
                editor.putString(subscriptionValue, purchaseTokenValue).apply();
            }
            // In this log a raw purchaseState of 4 appears as 2 and any other value, including a
            // missing field, as 1.
            DebugLog.log("bm purchase = " + purchase + "\npurchaseState = " + (purchase != null ? String.valueOf((purchase.c.optInt("purchaseState", 1) == 4 ? 2 : 1)) : ""));
            String str = "bm ack = ";
            // Purchases in raw state 4 are only logged: no acknowledgement, analytics or
            // purchaseMap entry.
            if (purchase != null && purchase.c.optInt("purchaseState", 1) != 4)
            {
                DebugLog.log(str + purchase.c.optBoolean("acknowledged", true) + " auto renewing = " + purchase.c.optBoolean("autoRenewing"));
                // A missing acknowledged field counts as true, so only purchases explicitly marked
                // unacknowledged are processed, and only while the client is ready.
                if (!purchase.c.optBoolean("acknowledged", true) && this.billingClient.isReady())
                {
                    String purchaseToken = purchase.a();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgeParams billingBuilder = new AcknowledgeParams();
                    billingBuilder.purchaseToken = purchaseToken;
                    BillingClient billingClient = this.billingClient;
                    AcknowledgeRunnable runnable = new AcknowledgeRunnable(billingClient, billingBuilder, this, 6);
                    TimeoutRunnable timeoutRunnable = new TimeoutRunnable(billingClient, this, 6);
                    // Each refusal below logs an event with its own reason code and passes its
                    // result to logAcknowledge; otherwise the acknowledgement is submitted
                    // asynchronously with a 30000 ms timeout, and both the runnable and the
                    // timeout task receive this manager.
                    if (!billingClient.isReady()) {
                        BillingResult billingResult = BillingResponses.notReady;
                        billingClient.logEvent(BillingLogger.createEvent(2, 3, billingResult));
                        logAcknowledge(billingResult);
                    } else if (TextUtils.isEmpty(billingBuilder.purchaseToken)) {
                        com.google.android.gms.internal.play_billing.o_2.e("BillingClient", "Please provide a valid purchase token.");
                        BillingResult invalidTokenResult = BillingResponses.invalidToken;
                        reasonCode = 26;
                        billingClient.logEvent(BillingLogger.createEvent(reasonCode, 3, invalidTokenResult));
                        logAcknowledge(invalidTokenResult);
                    } else if (!billingClient.subscriptionsSupported) {
                        BillingResult unsupportedResult = BillingResponses.unsupported;
                        reasonCode = 27;
                        billingClient.logEvent(BillingLogger.createEvent(reasonCode, 3, unsupportedResult));
                        logAcknowledge(unsupportedResult);
                    } else if (billingClient.submitAsync(runnable, 30000L, timeoutRunnable, billingClient.getHandler()) == null) {
                        reasonCode = 25;
                        BillingResult result = billingClient.getFatalErrorResult();
                        billingClient.logEvent(BillingLogger.createEvent(reasonCode, 3, result));
                        logAcknowledge(result);
                    }
                    // Values per product: "subs.week" logs 4.99, "subs.month" 9.99, and
                    // "subs.year" 49.99 plus a "premium_longtime" event sent to Tenjin and
                    // Firebase; any other product ID logs nothing. These events fire even when the
                    // acknowledgement was refused above.
                    double cost = 0.0;
                    String subscriptionValue2 = (String) purchase.b().get(0);
                    if (TextUtils.equals(subscriptionValue2, "subs.week"))
                    {
                        cost = 4.99;
                        AnalyticsHelper.logEvent("subs_week_trial_success", cost, subscriptionValue2);
                    } else
                    {
                        if (!TextUtils.equals(subscriptionValue2, "subs.month"))
                        {
                            if (TextUtils.equals(subscriptionValue2, "subs.year"))
                            {
                                cost = 49.99;
                                AnalyticsHelper.logEvent("subs_year_trial_success", cost, subscriptionValue2);
                                TenjinSDK.getInstance(AppContextHolder.getContext(), "YOUR_TENJIN_API_KEY").eventWithName("premium_longtime");
                                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
                                String eventName = "premium_longtime";
                                g0_2 measurementClient = firebaseAnalytics.a;
                                measurementClient.f(new r0_2(measurementClient, null, eventName, null, false));
                            }
                        } else
                        {
                            cost = 9.99;
                            AnalyticsHelper.logEvent("subs_month_trial_success", cost, subscriptionValue2);
                        }
                    }
                    // The purchase enters purchaseMap and listeners are notified once per
                    // processed purchase, not once per list.
                    purchasesByProduct.put(subscriptionValue2, purchase);
                    notifyPremiumState();
                }
            }
        }
        // The full input list is appended, so purchases skipped above (already acknowledged or in
        // state 4) still count for hasPurchases and firstPurchase.
        currentPurchases.addAll(list);
        notifyPurchases();
    }

    /**
     * Clears current state, then issues the subscription query and the one-time query, each only
     * when the client is ready and that kind of query is not already pending. Answers come back
     * through PurchaseResponseListener as PurchaseResultTask type 1 for subscriptions and type 2
     * for one-time purchases.
     */
    public final void queryPurchases(boolean restore) {
        this.purchases.clear();
        this.purchaseMap.clear();
        if (!this.billingClient.isReady()) {
            DebugLog.log("bm billing client not ready...");
        } else {
            DebugLog.log("bm start query purchase... querying = " + this.subsQueryRunning);
            if (!this.subsQueryRunning) {
                this.subsQueryRunning = true;
                // restoring is written again by the one-time query below, so both answers read the
                // value from the latest call.
                this.restoring = restore;
                BillingClient billingClient = this.billingClient;
                QueryParamsBuilder billingBuilder = new QueryParamsBuilder(2);
                billingBuilder.productType = "subs";
                // Listener type 1 routes the answer to the subscription branch of
                // PurchaseResultTask.
                billingClient.queryPurchasesAsync(new QueryPurchasesParams(billingBuilder), new PurchaseResponseListener(this, 1));
            }
        }
        if (!this.billingClient.isReady()) {
            DebugLog.log("bm billing client not ready...");
        } else {
            DebugLog.log("bm start query purchase... querying = " + this.inappQueryRunning);
            if (!this.inappQueryRunning) {
                this.inappQueryRunning = true;
                this.restoring = restore;
                BillingClient billingClient2 = this.billingClient;
                QueryParamsBuilder billingBuilder = new QueryParamsBuilder(2);
                billingBuilder.productType = "inapp";
                // Listener type 0 routes the answer to the one-time branch of PurchaseResultTask.
                billingClient2.queryPurchasesAsync(new QueryPurchasesParams(billingBuilder), new PurchaseResponseListener(this, 0));
            }
        }
    }

    /**
     * Creates a client when none exists or its state is 3, then resets retryCount and connects. A
     * null application throws IllegalArgumentException before any client is created.
     */
    public final void start()
    {
        DebugLog.log("bm billing manager onCreated");
        BillingClient billingClient = this.billingClient;
        // A client in any other state, including one still connecting, is reused as it is.
        if (billingClient == null || billingClient.connectionState == 3)
        {
            Application application = this.application;
            AdsEventListener listener = new AdsEventListener(15);
            if (application == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = new BillingClient(listener, application, this);
        }
        this.retryCount = 0;
        connectClient();
    }

    /**
     * Works like launchBilling, but the subscription part is replaced by one naming the purchase
     * being replaced through its token, with replacementMode 5. No external transaction ID is ever
     * supplied, so a purchase with an empty token throws IllegalArgumentException, and a non-empty
     * token passes both checks.
     */
    public final void launchUpgrade(PremiumActivity activity, Purchase purchase, ProductDetails productDetails, String str) {
        if (productDetails == null) {
            return;
        }
        ArrayList list = new ArrayList();
        I1_2 builder = new I1_2(6, false);
        builder.e = productDetails;
        if (productDetails.getOneTimeOfferDetails() != null) {
            productDetails.getOneTimeOfferDetails().getClass();
            String string = productDetails.getOneTimeOfferDetails().offerToken;
            if (string != null) {
                builder.f = string;
            }
        }
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        builder.f = str;
        if (((ProductDetails) builder.e) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (((ProductDetails) builder.e).subscriptionOfferDetails != null && ((String) builder.f) == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        list.add(new ProductDetailsParams(builder));
        BillingFlowParams.Builder activityMainBinding = new BillingFlowParams.Builder(5, false);
        ResultWrapper defaultWrapper = new ResultWrapper();
        defaultWrapper.replacementMode = 0;
        defaultWrapper.enabled = true;
        activityMainBinding.subscriptionParams = defaultWrapper;
        String purchaseToken = purchase.a();
        boolean hasOldPurchase = !TextUtils.isEmpty(purchaseToken) || !TextUtils.isEmpty(null);
        boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
        if (hasOldPurchase && hasExternalTransactionId) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        if (!hasOldPurchase && !hasExternalTransactionId) {
            throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
        }
        SubscriptionUpdateBuilder billingBuilder = new SubscriptionUpdateBuilder(2);
        billingBuilder.purchaseToken = purchaseToken;
        billingBuilder.replacementMode = 5;
        billingBuilder.originalTransactionId = null;
        ResultWrapper subscriptionWrapper = new ResultWrapper();
        // This wrapper replaces the default one set above, so the enabled flag from that one does
        // not carry over.
        subscriptionWrapper.oldPurchaseToken = (String) billingBuilder.purchaseToken;
        subscriptionWrapper.replacementMode = billingBuilder.replacementMode;
        subscriptionWrapper.originalTransactionId = (String) billingBuilder.originalTransactionId;
        activityMainBinding.subscriptionParams = subscriptionWrapper;
        activityMainBinding.productParams = new ArrayList(list);
        BillingFlowParams billingFlowParams = activityMainBinding.build();
        DebugLog.log("bm launch billing response code = " + this.billingClient.launchBillingFlow(activity, billingFlowParams).responseCode);
    }

    public static BillingManager instance;
}
