// Stand-in for Play Billing's AcknowledgePurchaseParams.
package purchaseparams;

public final class AcknowledgeParams {
    public String purchaseToken;
}
