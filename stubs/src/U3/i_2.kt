// Stand-in for the GMS app-set-id client fallback (obfuscated U3.i_2): declarations only.
package U3

interface TaskSource {
    fun a(): Any?
}

class i_2(@JvmField val b: TaskSource)
