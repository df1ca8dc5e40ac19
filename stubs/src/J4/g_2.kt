// Stand-in for Firebase's component registry (obfuscated g_2): hands out the Crashlytics stand-in.
package J4

import S4.d_2

class g_2 {
    fun b(type: Class<*>): Any? = if (type == d_2::class.java) d_2() else null

    companion object {
        @JvmStatic
        fun c() = g_2()
    }
}
