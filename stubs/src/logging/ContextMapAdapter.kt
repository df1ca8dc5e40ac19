// Stand-in for SLF4J's MDCAdapter (the members the merged class implements).
package logging

interface ContextMapAdapter {
    fun put(key: String, entry: String?)

    fun remove(key: String)

    fun clear()

    fun getCopyOfContextMap(): Map<String, String?>?
}
