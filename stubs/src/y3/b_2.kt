// Stand-in for the Google Mobile Ads background executor (obfuscated y3.b_2): declaration only.
package y3

import java.util.concurrent.Executor

object b_2 {
    @JvmField
    val b: Executor = Executor { it.run() }
}
