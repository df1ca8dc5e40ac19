/*
 * Supplies random values from the calling thread's ThreadLocalRandom, both as bounded ints in [0,
 * bound) and as the underlying Random.
 */
package app.random2

import app.random.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomBase() {
    override fun nextIntBounded(bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(0, bound)
    }

    override fun getImpl(): Random {
        return ThreadLocalRandom.current()
    }
}
