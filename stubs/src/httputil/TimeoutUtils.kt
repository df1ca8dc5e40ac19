// Stand-in for OkHttp's timeout check under an invented name: one unit of the given TimeUnit in milliseconds.
package httputil

import java.util.concurrent.TimeUnit

object TimeoutUtils {
    @JvmStatic
    fun fromUnit(unit: TimeUnit): Int = unit.toMillis(1).toInt()
}
