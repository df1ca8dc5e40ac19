/*
 * Receives the billing client's product-details and purchase-query answers and forwards them to
 * the manager's main-looper handler; type picks which PurchaseResultTask branch handles a purchase
 * query.
 */
package app.billing;

import app.tasks.SwitchRunnable;

import app.util.DebugLog;
import json.JsonListUtils;

import billingclient.BillingResult;
import billingclient.ProductDetails;


import java.util.ArrayList;
import java.util.List;

public final class PurchaseResponseListener
{
    // 0 = one-time purchase query, otherwise subscription query
    public final int type;
    public final BillingManager manager;

    public PurchaseResponseListener(BillingManager billingManager, int type)
    {
        this.type = type;
        this.manager = billingManager;
    }

    public void onResponse(BillingResult billingResult, ArrayList<ProductDetails> arrayList)
    {
        BillingManager billingManager = manager;
        // Only a successful answer is forwarded; a failed product-details response is dropped
        // without a log.
        if (billingResult.responseCode == 0)
        {
            DebugLog.log("bm product list = ".concat(JsonListUtils.toJsonString(arrayList)));
            billingManager.handler.post(new SwitchRunnable(billingManager, arrayList, 9));
        }
    }

    public void onPurchasesResponse(BillingResult billingResult, List list)
    {
        // Type 0 maps to task type 2, and every other type maps to task type 1.
        switch (type)
        {
            case 0:
                BillingManager billingManager = manager;
                billingManager.handler.post(new PurchaseResultTask(billingManager, billingResult, list, 2));
                break;
            default:
                BillingManager billingManager2 = manager;
                billingManager2.handler.post(new PurchaseResultTask(billingManager2, billingResult, list, 1));
                break;
        }
    }
}
