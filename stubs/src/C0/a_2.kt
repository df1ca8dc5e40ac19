// Stand-in for androidx.room's Migration (obfuscated C0.a_2): declaration only.
package C0

abstract class a_2(@JvmField val a: Int, @JvmField val b: Int)
