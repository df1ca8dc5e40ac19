// Stand-in for kotlin.random's internal AbstractPlatformRandom (RandomBase) and kotlin.random.Random (RandomBase2) under the names the copied generators extend.
package app.random

abstract class RandomBase2 : kotlin.random.Random()

abstract class RandomBase : kotlin.random.Random() {
    abstract fun getImpl(): java.util.Random

    abstract fun nextIntBounded(bound: Int): Int

    override fun nextBits(bitCount: Int): Int = (getImpl().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
}
