// Shrunk Google Mobile Ads internals that MixedHandler names (ExoPlayer copies, url pinger, hash manager, Clearcut): declarations only.
package com.google.android.gms.internal.ads

import android.media.MediaCodecInfo
import java.util.PriorityQueue

interface PI {
    fun a(): Int
    fun b(): Boolean
    fun c(s: String?, s1: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun d(s: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean
    fun s(i: Int): MediaCodecInfo
}

class Mu(size: Int) {
    @JvmField
    val a = ByteArray(size)
}

interface I_2 {
    fun C(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean
}

interface rt {
    fun b(code: Int, url: String?)
}

class Cv

interface a4_2 {
    fun c(): Any
}

interface f4_2 {
    fun d(): ByteArray
}

class Z5_2(@JvmField val b: Long)

interface Y5_2 {
    fun p1(value: Long): ByteArray
}

class c_2(val kind: Int)

/**
 * Both methods throw UnsupportedOperationException in this stub, unlike the library code it
 * imitates, which returns a result.
 */
object Iv {
    @JvmStatic
    fun q(line: String, keepCase: Boolean): Array<String> = throw UnsupportedOperationException()

    @JvmStatic
    fun c(token: String): Int = throw UnsupportedOperationException()
}

/**
 * Every method here throws UnsupportedOperationException, whereas the library versions compute and
 * return values.
 */
object BD {
    @JvmStatic
    fun A(count: Int, tokens: Array<String>): Long = throw UnsupportedOperationException()

    @JvmStatic
    fun x(capacity: Int, hash: Long, window: String, count: Int, queue: PriorityQueue<Z5_2>) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    fun q(tokens: Array<String>, start: Int, count: Int): String = throw UnsupportedOperationException()

    @JvmStatic
    fun b(exponent: Int, base: Long): Long = throw UnsupportedOperationException()
}
