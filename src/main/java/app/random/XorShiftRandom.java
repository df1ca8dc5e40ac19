package app.random;

import java.io.Serializable;

/**
 * Xorshift generator with five 32-bit state words whose output is offset
 * by an additive counter that grows by 362437 on every step.
 */
public final class XorShiftRandom extends kotlin.random.Random implements Serializable
{

    public int weylCounter;
    public int stateA;
    public int stateB;
    public int stateC;
    public int stateD;
    public int stateE;

    // Takes the upper bits of the next value; yields 0 when bits is 0.
    @Override
    public final int nextBits(int bits)
    {
        return (-bits >> 31) & (nextInt() >>> (32 - bits));
    }

    @Override
    public final int nextInt()
    {
        int t = stateA;
        int s = t ^ (t >>> 2);
        stateA = stateB;
        stateB = stateC;
        stateC = stateD;
        int v = stateE;
        stateD = v;
        t = s ^ (s << 1) ^ v ^ (v << 4);
        stateE = t;
        return t + (weylCounter += 362437);
    }
}
