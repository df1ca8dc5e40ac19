// Stand-in for a library throttle: holds its arguments only.
package throttle

class Throttler(val intervalMillis: Long, val count: Int)
