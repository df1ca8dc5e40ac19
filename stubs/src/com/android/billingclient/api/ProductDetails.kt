// Stand-in for Play Billing's ProductDetails under its library name: the same class the billing code uses.
package com.android.billingclient.api

typealias ProductDetails = billingclient.ProductDetails
