// Stand-in for Play Billing's QueryProductDetailsParams.Product.Builder: a product id and its type.
package billingclient;

public final class ServerConfig {
    public String productId;
    public String productType;
}
