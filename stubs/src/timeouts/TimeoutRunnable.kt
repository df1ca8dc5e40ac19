// Stand-in for Play Billing's call timeouts under the second name the code uses.
package timeouts

typealias TimeoutRunnable = timeout.TimeoutRunnable
