// Stand-in for play-services-tasks' Tasks (obfuscated L0.j) used by the merged TypedHolder: declaration only.
package L0

import d4.i_2

object j {
    /** forException */
    @JvmStatic
    fun h(e: Exception): i_2<Any?> = throw UnsupportedOperationException("Tasks stand-in", e)
}
