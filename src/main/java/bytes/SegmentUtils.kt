package bytes

import okio.SegmentedByteString

public val HEX_DIGIT_CHARS: CharArray =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

public fun hexDigitToInt(hexDigit: Char): Int = when (hexDigit) {
    in '0'..'9' -> hexDigit - '0'
    in 'a'..'f' -> 10 + (hexDigit - 'a')
    in 'A'..'F' -> 10 + (hexDigit - 'A')
    else -> throw IllegalArgumentException("Unexpected hex digit: " + hexDigit)
}

/**
 * Searches for pos + 1 so an exact hit on a stored end offset still lands in the segment holding
 * pos. Example: offsets [3, 7], pos 3 finds nothing and returns 1; pos 2 hits 3 and returns 0.
 */
public fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val searchVal = pos + 1
    val lastSegmentOffsetIndex = segments.size - 1
    val directory = directory

    var left = 0
    var right = lastSegmentOffsetIndex
    while (left <= right) {
        // ushr keeps the midpoint non-negative even if left + right overflows Int.
        val mid = (left + right) ushr 1
        val midVal = directory[mid]

        if (midVal < searchVal) {
            left = mid + 1
        } else if (midVal > searchVal) {
            right = mid - 1
        } else {
            return mid
        }
    }
    // not found: the insertion point is the segment that holds pos
    return left
}
