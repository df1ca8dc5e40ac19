/*
 * Lets billing code use billingclient.ProductDetails under the name ProductDetails.
 */
package billing

typealias ProductDetails = billingclient.ProductDetails
