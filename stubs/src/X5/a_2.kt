// Stand-in for AndroidAsync's ParseCallback (obfuscated X5.a_2): declaration only.
package X5

interface a_2 {
    fun s(chunk: Any?)
}
