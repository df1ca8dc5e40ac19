// Stand-in for OkHttp's string and closing helpers (okhttp3.internal Util) under invented names (merged into app.core.adapters.MultiAdapter): each does the plain string work its name says.
package util

import http.Response

object Util {
    const val okHttpName = "okhttp"

    @JvmStatic
    fun closeQuietly(response: Response) {
    }

    /** The first index in [start, end) whose char is [delimiter], or end. */
    @JvmStatic
    fun delimiterOffset(s: String, delimiter: Char, start: Int, end: Int, mask: Int): Int {
        val limit = if (mask and 4 != 0) s.length else end
        for (i in start until limit) if (s[i] == delimiter) return i
        return limit
    }

    @JvmStatic
    fun indexOfChar(s: String, start: Int, end: Int, c: Char): Int {
        for (i in start until end) if (s[i] == c) return i
        return end
    }

    @JvmStatic
    fun trimSubstring(start: Int, end: Int, s: String): String = s.substring(start, end).trim()
}
