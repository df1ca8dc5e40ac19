// Stand-in for an R8-merged library runnable (obfuscated C4.f_2): declaration only.
package C4

class f_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
    }
}
