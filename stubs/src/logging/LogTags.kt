// Stand-in for DataTransport's Logging tags (SwitchRunnable kind 13).
package logging

object LogTags {
    @JvmStatic
    fun tagFor(name: String): String = "TRuntime.$name"
}
