package app

import android.support.v4.media.session.a_2

/** The screen class the ad layouts are picked for. */
object ResultWrapper {
    /** A tablet-sized screen (smallest width 600 dp or more). */
    @JvmStatic
    fun isLarge(): Boolean = a_2.n().resources.configuration.smallestScreenWidthDp >= 600
}
