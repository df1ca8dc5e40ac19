// Play Billing's QueryProductDetailsParams.Product under the name the merged query-params class uses.
package billing

typealias SkuDetailsEntry = billingclient.ProductParams
