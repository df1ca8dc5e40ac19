package bytes

import okio.Buffer
import okio.Options
import okio.Segment

public val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray(charset = Charsets.UTF_8)

/**
 * limit is the index of the '\n' ending the line. A preceding '\r' is dropped and skip(2) consumes
 * "\r\n"; otherwise skip(1) consumes '\n'. Example: "ab\r\n" with limit 3 returns "ab" and skips 2
 * bytes. With limit 0 the result is "" and one byte is skipped.
 */
public fun Buffer.readUtf8Line(limit: Long): String = when {
    limit > 0L && this[limit - 1] == '\r'.code.toByte() -> {
        val result = readString(limit - 1L, Charsets.UTF_8)
        skip(2)
        result
    }
    else -> {
        val result = readString(limit, Charsets.UTF_8)
        skip(1)
        result
    }
}

/**
 * Returns the matched option index, or -1 on no match. With selectTruncated, -2 means the buffer
 * ended while the trie had no result. An empty buffer returns at once.
 */
fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
    val head = head ?: return if (selectTruncated) -2 else -1

    var s = head.pos
    var limit = head.limit

    var buf = head.data
    var c: Segment? = head
    var pos = 0
    var selectedIndex = -1

    OUTER@ while (true) {
        var value = options.trie[pos++]
        val possibleIndex = options.trie[pos++]
        // Remembers the last complete option seen on this path, returned on a later mismatch.
        if (possibleIndex != -1) selectedIndex = possibleIndex

        if (c == null) break@OUTER // nothing left to read

        // A negative value marks a run of -value bytes that must all match in order. Otherwise
        // value counts the byte choices, with their next values stored value slots later.
        if (value < 0) {
            val rangeLimit = pos + (value * -1)
            LOOP@ while (true) {
                if (buf[s++].toInt() and 0xff != options.trie[pos++]) {
                    return selectedIndex // found a mismatch, need to stop
                }

                val finished = pos == rangeLimit
                if (s == limit) {
                    // the last byte matches but we need to go to the next segment.
                    c = c!!.next!!
                    s = c.pos
                    limit = c.limit
                    buf = c.data

                    // Segments are linked in a ring, so reaching head again means every byte has
                    // been read.
                    if (c === head) {
                        if (!finished) break@OUTER
                        c = null
                    }
                }

                if (finished) {
                    value = options.trie[pos]
                    break@LOOP
                }
            }
        } else {
            val b = buf[s++].toInt() and 0xff
            val rangeLimit = pos + value
            while (true) {
                // none of the choices matches this byte
                if (pos == rangeLimit) return selectedIndex
                if (b == options.trie[pos]) {
                    value = options.trie[pos + value]
                    if (s == limit) {
                        c = c!!.next!!
                        s = c.pos
                        limit = c.limit
                        buf = c.data

                        if (c === head) {
                            c = null
                        }
                    }
                    break
                }
                pos++
            }
        }

        // A non-negative value is the result; a negative one is the negated trie position of the
        // next node.
        if (value >= 0) return value
        pos = -value
    }

    // The buffer ran out before the trie reached a result.
    when {
        selectTruncated -> return -2
        else -> return selectedIndex
    }
}
