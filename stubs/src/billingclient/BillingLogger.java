// Stand-in for Play Billing's internal telemetry events: an event is only its text, for the log.
package billingclient;

public final class BillingLogger {
    private BillingLogger() {
    }

    public static String createEvent(int reason, int operation, BillingResult result) {
        return "billing event reason=" + reason + " op=" + operation + " " + result;
    }

    public static String buildEvent(int reason, int operation, BillingResult result) {
        return createEvent(reason, operation, result);
    }
}
