// Stand-in for OkHttp's header value helpers under invented names (merged into app.core.adapters.MultiAdapter): plain parsing.
package strings

object NumberParsing {
    @JvmStatic
    fun parseInt(s: String): Int? = s.toIntOrNull()
}

object Quoting {
    @JvmStatic
    fun unquote(s: String): String = if (s.length >= 2 && s.startsWith("\"") && s.endsWith("\"")) s.substring(1, s.length - 1) else s
}
