// Stand-in for Play Billing's QueryProductDetailsParams.Product: one product to look up.
package billingclient;

public final class ProductParams {
    public final String productId;
    public final String productType;

    public ProductParams(ServerConfig config) {
        if (config.productId == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (config.productType == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        this.productId = config.productId;
        this.productType = config.productType;
    }

    /** The product type, which a product-details query reads from its first product. */
    public String getSku() {
        return productType;
    }
}
