// Stand-in for an R8-merged library callback (obfuscated A0.d_2): declaration only.
package A0

class d_2(@JvmField val owner: Any?, @JvmField val kind: Int)
