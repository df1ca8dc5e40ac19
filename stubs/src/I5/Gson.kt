// Stand-in for Gson internals (obfuscated I5: ObjectConstructor n_2, UnsafeAllocator v_2) used by the merged TypedHolder: declarations only.
package I5

interface n_2 {
    fun r(): Any?
}

abstract class v_2 {
    abstract fun a(type: Class<*>): Any?

    companion object {
        @JvmField
        val a: v_2 = object : v_2() {
            override fun a(type: Class<*>): Any? = throw UnsupportedOperationException("Cannot allocate " + type)
        }
    }
}
