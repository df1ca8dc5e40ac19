// Stand-in for Play Billing's SubscriptionUpdateParams.Builder.
package subscriptionupdate;

public final class SubscriptionUpdateBuilder {
    public Object purchaseToken;
    public Object originalTransactionId;
    /** 5 is CHARGE_FULL_PRICE. */
    public int replacementMode;

    public SubscriptionUpdateBuilder(int kind) {
    }
}
