/*
 * Makes callback.BillingCallback usable under the app.callback package name as well.
 */
package app.callback

typealias BillingCallback = callback.BillingCallback
