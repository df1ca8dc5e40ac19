// Stand-in for Play Billing's QueryPurchasesParams: the product type whose purchases are asked for.
package purchaseparams;

import query.QueryParamsBuilder;

public final class QueryPurchasesParams {
    public final String productType;

    public QueryPurchasesParams(QueryParamsBuilder builder) {
        if (builder.productType == null) {
            throw new IllegalArgumentException("Product type must be set");
        }
        this.productType = builder.productType;
    }
}
