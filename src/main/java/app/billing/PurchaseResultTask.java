/*
 * Runs one billing result on the main thread, chosen by type: a purchase-flow update, or the
 * answer to the subscription or one-time query started by queryPurchases. Successful non-empty
 * results go to handlePurchases. An empty query answer instead clears the premium state in AdPrefs
 * and the subscription cache and notifies listeners.
 */
package app.billing;


import app.util.DebugLog;
import java.util.List;

import adprefs.AdPrefs;

import appcontext.AppContextHolder;

import billingclient.BillingResult;

import samsung.remote.control.samsungtv.R;
import ui.DialogUtils;

public final class PurchaseResultTask implements Runnable
{
    // 0 = purchase update, 1 = subscription query result, 2 = one-time purchase query result
    public final int type;
    public final BillingManager manager;

    public PurchaseResultTask(BillingManager billingManager, BillingResult billingResult, List list, int type)
    {
        this.type = type;
        this.manager = billingManager;
        this.result = billingResult;
        this.purchases = list;
    }

    public final BillingResult result;
    public final List purchases;

    @Override
    public final void run()
    {
        switch (type)
        {
            case 0:
                BillingManager billingManager = manager;
                int responseCode = result.responseCode;
                // A successful update with a null list is ignored; code 1 shows the unavailable
                // dialog, and every other code does nothing.
                if (responseCode == 0 && purchases != null)
                {
                    DebugLog.log("on purchase update");
                    billingManager.handlePurchases(purchases);
                } else if (responseCode == 1)
                {
                    DialogUtils.show(AppContextHolder.getContext(), R.string.billing_unavailable);
                }
                break;
            case 1:
                BillingResult billingResult = result;
                List list = purchases;
                BillingManager billingManager2 = manager;
                DebugLog.log(" on query subs purchase response code = " + billingResult.responseCode + " msg = " + billingResult.debugMessage + " list = " + list);
                // The pending flag is cleared before the code is checked, so a failed query still
                // lets queryPurchases issue a new one; apart from that, a non-zero code changes
                // nothing.
                billingManager2.subsQueryRunning = false;
                if (billingResult.responseCode == 0)
                {
                    // Listeners receive the collections as they are now, which queryPurchases
                    // emptied unless the other query's result was handled in between.
                    if (list.isEmpty())
                    {
                        billingManager2.notifyPurchases();
                        billingManager2.notifyPremiumState();
                        AdPrefs.getInstance().putBoolean("key_ad_premium_status", false, false);
                        AdPrefs.getInstance().putBoolean("key_ads_enable", true, false);
                        BillingManager.clearSubscriptionCache();
                        // The dialog appears only for a restore run; a normal refresh stays
                        // silent.
                        if (billingManager2.restoring)
                            DialogUtils.show(AppContextHolder.getContext(), R.string.purchase_cancelled);
                        return;
                    }
                    billingManager2.handlePurchases(list);
                    if (billingManager2.restoring)
                        DialogUtils.show(AppContextHolder.getContext(), R.string.purchase_failed);
                }
                break;
            default:
                BillingResult billingResult1 = result;
                List list1 = purchases;
                BillingManager billingManager3 = manager;
                DebugLog.log(" on query onetime purchase response code = " + billingResult1.responseCode + " msg = " + billingResult1.debugMessage + " list = " + list1);
                // Same steps as the subscription branch but clearing the one-time flag; an empty
                // one-time answer also clears the subscription cache and re-enables ads.
                billingManager3.inappQueryRunning = false;
                if (billingResult1.responseCode == 0)
                {
                    if (list1.isEmpty())
                    {
                        billingManager3.notifyPurchases();
                        billingManager3.notifyPremiumState();
                        AdPrefs.getInstance().putBoolean("key_ad_premium_status", false, false);
                        AdPrefs.getInstance().putBoolean("key_ads_enable", true, false);
                        BillingManager.clearSubscriptionCache();
                        if (billingManager3.restoring)
                            DialogUtils.show(AppContextHolder.getContext(), R.string.purchase_cancelled);
                        return;
                    }
                    billingManager3.handlePurchases(list1);
                    if (billingManager3.restoring)
                        DialogUtils.show(AppContextHolder.getContext(), R.string.purchase_failed);
                }
                break;
        }
    }
}
