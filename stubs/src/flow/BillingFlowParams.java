// Stand-in for Play Billing's BillingFlowParams and its builder: what a purchase flow is launched with.
package flow;

import java.util.ArrayList;

import billingclient.ProductDetailsParams;
import flowparams.ResultWrapper;

public final class BillingFlowParams {
    public final ArrayList<ProductDetailsParams> productParams;
    public final ResultWrapper subscriptionParams;

    BillingFlowParams(ArrayList<ProductDetailsParams> productParams, ResultWrapper subscriptionParams) {
        this.productParams = productParams;
        this.subscriptionParams = subscriptionParams;
    }

    public static final class Builder {
        public ArrayList productParams;
        public ResultWrapper subscriptionParams;

        public Builder(int kind, boolean flag) {
        }

        @SuppressWarnings("unchecked")
        public BillingFlowParams build() {
            // Play Billing also rejects null entries and mixed product types; this stub only
            // rejects an empty list.
            if (productParams == null || productParams.isEmpty()) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            return new BillingFlowParams(new ArrayList<ProductDetailsParams>(productParams), subscriptionParams);
        }
    }
}
