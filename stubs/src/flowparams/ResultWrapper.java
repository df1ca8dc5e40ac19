// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams: which subscription a purchase replaces.
package flowparams;

public final class ResultWrapper {
    public String oldPurchaseToken;
    public String originalTransactionId;
    public int replacementMode;
    public boolean enabled;
}
