// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams: the product and offer to buy.
package billingclient;

import com.google.android.gms.internal.measurement.I1_2;

public final class ProductDetailsParams {
    public final ProductDetails productDetails;
    public final String offerToken;

    public ProductDetailsParams(I1_2 builder) {
        this.productDetails = (ProductDetails) builder.e;
        this.offerToken = (String) builder.f;
    }
}
