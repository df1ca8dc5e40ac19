// Stand-in for Play Billing's PendingPurchasesParams (merged class, kind 15) that BillingManager hands the client: declaration only.
package events

class AdsEventListener(@JvmField val kind: Int)
