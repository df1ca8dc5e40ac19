/*
 * Lets model code name the billing library's product details type.
 */
package model

typealias ProductDetails = billingclient.ProductDetails
