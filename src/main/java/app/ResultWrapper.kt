package app

import appcontext.AppContextHolder


/** The screen class the ad layouts are picked for. */
object ResultWrapper {
    /** A tablet-sized screen (smallest width 600 dp or more). */
    @JvmStatic
    fun isLarge(): Boolean = AppContextHolder.get().resources.configuration.smallestScreenWidthDp >= 600
}
