// Stand-in for Play Billing's call timeouts (R8-merged): reports SERVICE_TIMEOUT to the waiting caller,
// kind 6 to the acknowledge callback, kind 4 to the product-details listener.
package timeout;

import java.util.ArrayList;

import app.billing.BillingManager;
import app.billing.PurchaseResponseListener;
import billingclient.BillingClient;
import billingclient.BillingResult;

public final class TimeoutRunnable implements Runnable {
    private final BillingClient client;
    private final Object listener;
    private final int kind;

    public TimeoutRunnable(BillingClient client, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        BillingResult timeout = new BillingResult(BillingResult.SERVICE_TIMEOUT, "Timeout communicating with service.");
        if (kind == 6) {
            BillingManager.logAcknowledge(timeout);
        } else {
            ((PurchaseResponseListener) listener).onResponse(timeout, new ArrayList());
        }
    }
}
