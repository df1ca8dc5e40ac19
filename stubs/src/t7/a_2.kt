// Stand-in for androidx.webkit's BoundaryInterfaceReflectionUtil (obfuscated t7.a_2): declaration only.
package t7

import java.lang.reflect.InvocationHandler

object a_2 {
    /** castToSuppLibClass */
    @JvmStatic
    fun g(clazz: Class<*>, handler: InvocationHandler?): Any? = throw UnsupportedOperationException("WebView support library stand-in")
}
