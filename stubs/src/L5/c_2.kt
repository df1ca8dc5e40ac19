// Stand-in for Gson's internal ReflectionHelper (obfuscated L5.c_2) used by the merged TypedHolder: declarations only.
package L5

import java.lang.reflect.Constructor

object c_2 {
    @JvmField
    val a = Any()

    @JvmStatic
    fun b(constructor: Constructor<*>): String = constructor.toString()
}
