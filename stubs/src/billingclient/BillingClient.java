// Stand-in for the Play Billing client: an unpaid store. It connects at once, lists subs.week, subs.month
// and subs.year from its own small table, owns nothing, and every purchase flow is cancelled by the user.
// Only a test may hand it a purchase, through deliverTestPurchase.
package billingclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.billing.BillingManager;
import app.billing.PurchaseResponseListener;
import flow.BillingFlowParams;
import purchaseparams.QueryPurchasesParams;

public final class BillingClient {
    private static final String TAG = "BillingStandIn";

    /** The stand-in store's products: id, title, billing period, price in micros, price text, and the first period's intro price. */
    private static final Object[][] PRODUCTS = {
            {"subs.week", "Weekly", "P1W", 4_990_000L, "$4.99", 990_000L, "$0.99"},
            {"subs.month", "Monthly", "P1M", 9_990_000L, "$9.99", 4_990_000L, "$4.99"},
            {"subs.year", "Yearly", "P1Y", 49_990_000L, "$49.99", 14_990_000L, "$14.99"},
    };

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public boolean subscriptionsSupported = true;
    public boolean productDetailsSupported = true;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BillingManager listener;
    private final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private int orderCount;

    /**
     * Ignores the pending-purchases params and the context, which Play Billing's client uses to
     * reach the store service.
     */
    public BillingClient(Object pendingPurchasesParams, android.content.Context context, BillingManager listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public void startConnection(BillingManager stateListener) {
        connectionState = 2;
        stateListener.postAcknowledge(new BillingResult(BillingResult.OK, ""));
    }

    /** The sheet opens and the user backs out of it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return BillingResponses.notReady;
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResult.USER_CANCELED, "User canceled."), null);
        return new BillingResult(BillingResult.OK, "");
    }

    /**
     * Answers at once on the calling thread, from the purchases handed in by deliverTestPurchase,
     * where Play Billing answers asynchronously.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchaseResponseListener responseListener) {
        if (!isReady()) {
            responseListener.onPurchasesResponse(BillingResponses.notReady, new ArrayList<Purchase>());
            return;
        }
        List<Purchase> result = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (params.productType.equals(purchase.c.optString("productType"))) {
                    result.add(purchase);
                }
            }
        }
        responseListener.onPurchasesResponse(new BillingResult(BillingResult.OK, ""), result);
    }

    /**
     * Runs the task at once on the calling thread and ignores the timeout, onTimeout and callback
     * handler, unlike Play Billing, which runs such work on a background executor and calls
     * onTimeout if the time runs out.
     */
    public Future<?> submitAsync(Runnable task, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        FutureTask<Object> future = new FutureTask<>(task, null);
        future.run();
        return future;
    }

    public Future<?> executeAsync(Runnable task, long timeoutMillis, Runnable onTimeout, Handler callbackHandler) {
        return submitAsync(task, timeoutMillis, onTimeout, callbackHandler);
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler callbackHandler() {
        return handler;
    }

    public BillingResult getFatalErrorResult() {
        return isReady() ? new BillingResult(BillingResult.ERROR, "Service connection error.") : BillingResponses.notReady;
    }

    public BillingResult connectionErrorResult() {
        return getFatalErrorResult();
    }

    public void logEvent(Object event) {
        Log.d(TAG, String.valueOf(event));
    }

    public void logResult(Object event) {
        logEvent(event);
    }

    /** Product details from the table for the asked ids of the asked type. */
    public ArrayList<ProductDetails> productDetails(List<ProductParams> products) {
        // Each matched product gets one offer, a finite intro phase before the infinite base
        // phase, all in USD; ids not in the table and non-subs types are left out.
        ArrayList<ProductDetails> details = new ArrayList<>();
        for (ProductParams product : products) {
            for (Object[] row : PRODUCTS) {
                if (row[0].equals(product.productId) && "subs".equals(product.productType)) {
                    String id = (String) row[0];
                    ProductDetails.PricingPhase intro = new ProductDetails.PricingPhase(2, (String) row[6], (Long) row[5], "USD", (String) row[2]);
                    ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(1, (String) row[4], (Long) row[3], "USD", (String) row[2]);
                    ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails("offer-" + id,
                            new ProductDetails.PricingPhases(Arrays.asList(intro, phase)));
                    details.add(new ProductDetails(id, "subs", (String) row[1], Collections.singletonList(offer)));
                }
            }
        }
        return details;
    }

    public BillingResult acknowledge(String purchaseToken) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.a().equals(purchaseToken)) {
                    try {
                        purchase.c.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    return new BillingResult(BillingResult.OK, "");
                }
            }
        }
        return new BillingResult(BillingResult.DEVELOPER_ERROR, "Purchase not found.");
    }

    /**
     * Test hook, called by tests only: the store completes a purchase of this product, owns it from now on,
     * and reports it to the purchases-updated listener as a real purchase flow would.
     */
    public Purchase deliverTestPurchase(String productId) throws JSONException {
        Purchase purchase;
        synchronized (owned) {
            orderCount++;
            JSONObject json = new JSONObject()
                    .put("orderId", "TEST." + orderCount)
                    .put("productIds", new JSONArray().put(productId))
                    .put("productType", "subs")
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 1)
                    .put("purchaseToken", "test-token-" + orderCount + "-" + productId)
                    .put("acknowledged", false)
                    .put("autoRenewing", true);
            purchase = new Purchase(json.toString(), "");
            owned.add(purchase);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        listener.onPurchasesUpdated(new BillingResult(BillingResult.OK, ""), purchases);
        return purchase;
    }
}
