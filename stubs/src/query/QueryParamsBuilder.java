// Stand-in for Play Billing's QueryPurchasesParams.Builder.
package query;

public final class QueryParamsBuilder {
    /** "subs" or "inapp". */
    public String productType;

    public QueryParamsBuilder(int kind) {
    }
}
