// Stand-in for Play Billing's background calls under the second name the code uses.
package jobs

typealias AcknowledgeRunnable = purchaseparams.AcknowledgeRunnable
