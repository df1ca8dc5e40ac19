// Stand-in for AndroidAsync's FutureCallback d_2 and SimpleFuture g_2 (obfuscated Y5): declarations only.
package Y5

interface d_2 {
    fun a(value1: Exception?, value2: Any?)
}

class g_2 {
    fun k(exception: Exception?, value: Any?) {
    }
}
