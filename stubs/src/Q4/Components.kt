// Stand-in for Firebase Components' ComponentFactory (f_2), ComponentContainer (v_2) and Qualified (t_2) under obfuscated names: declarations only.
package Q4

interface f_2 {
    fun d(container: v_2): Any
}

interface v_2 {
    fun e(qualified: t_2): Any?
}

class t_2(val qualifier: Class<*>, val type: Class<*>)
