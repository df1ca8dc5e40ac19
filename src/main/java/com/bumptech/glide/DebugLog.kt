package com.bumptech.glide

/** The debug log under the name the year plan's view uses: the same log as [e_2.j]. */
object DebugLog {
    @JvmStatic
    fun log(msg: String) = e_2.j(msg)
}
