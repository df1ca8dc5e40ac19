// Stand-in for Play Billing's canned results (BillingResults), under the two names the callers use.
package billingclient;

public final class BillingResponses {
    public static final BillingResult notReady = new BillingResult(BillingResult.SERVICE_DISCONNECTED, "Service not ready.");
    public static final BillingResult NOT_READY = notReady;
    public static final BillingResult invalidToken = new BillingResult(BillingResult.DEVELOPER_ERROR, "Invalid purchase token.");
    public static final BillingResult unsupported = new BillingResult(BillingResult.FEATURE_NOT_SUPPORTED, "Feature not supported.");
    public static final BillingResult NOT_SUPPORTED = unsupported;

    private BillingResponses() {
    }
}
