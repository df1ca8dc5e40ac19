// Stand-in for kotlin.random's internal AbstractPlatformRandom (RandomBase), which the copied generator extends.
package app.random

abstract class RandomBase : kotlin.random.Random() {
    abstract fun getImpl(): java.util.Random

    abstract fun nextIntBounded(bound: Int): Int

    override fun nextBits(bitCount: Int): Int = (getImpl().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
