// Stand-in for Play Billing's background calls (R8-merged): kind 6 acknowledges a purchase,
// kind 3 looks up product details; the answer is posted to the client's handler.
package purchaseparams;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingManager;
import app.billing.PurchaseResponseListener;
import app.wrapper.TaggedWrapper;
import billingclient.BillingClient;
import billingclient.BillingResult;
import billingclient.ProductDetails;
import billingclient.ProductParams;

public final class AcknowledgeRunnable implements Runnable {
    private final BillingClient client;
    private final Object params;
    private final Object listener;
    private final int kind;

    public AcknowledgeRunnable(BillingClient client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 6) {
            final BillingResult result = client.acknowledge(((AcknowledgeParams) params).purchaseToken);
            client.getHandler().post(() -> BillingManager.logAcknowledge(result));
        } else {
            List<ProductParams> products = (List<ProductParams>) ((TaggedWrapper) params).value;
            final ArrayList<ProductDetails> details = client.productDetails(products);
            final PurchaseResponseListener responseListener = (PurchaseResponseListener) listener;
            // Always reports OK with an empty debug message, whereas Play Billing passes on the
            // result of the actual product query.
            client.getHandler().post(() -> responseListener.onResponse(new BillingResult(BillingResult.OK, ""), details));
        }
    }
}
