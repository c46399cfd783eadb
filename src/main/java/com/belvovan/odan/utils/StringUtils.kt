/*
 * Small string helpers: digit grouping, plus null-tolerant cutting and emptiness checks.
 */
package com.belvovan.odan.utils

object StringUtils {

    /** Groups the digits of [value] by [groupSize] with "." (1500000, 3 -> "1.500.000"). */
    @JvmStatic
    fun formatWithGrouping(value: Int, groupSize: Int): String {
        // Widening to Long before abs keeps Int.MIN_VALUE positive; the sign is added back at the
        // end.
        val digits = Math.abs(value.toLong()).toString()
        val sb = StringBuilder()
        for (i in digits.indices) {
            // A dot goes before a digit when the count of digits left is a multiple of groupSize:
            // in "1500000", i=1 leaves 6 and i=4 leaves 3. groupSize must be positive.
            if (i > 0 && (digits.length - i) % groupSize == 0) sb.append('.')
            sb.append(digits[i])
        }
        return if (value < 0) "-$sb" else sb.toString()
    }

    /** The first [length] characters ("" for null). */
    @JvmStatic
    fun truncate(text: String?, length: Int): String {
        if (text == null) return ""
        return if (text.length > length) text.substring(0, length) else text
    }

    /** Characters [start, end) clamped to the text ("" for null). */
    @JvmStatic
    fun substringRange(text: String?, start: Int, end: Int): String {
        if (text == null || start >= text.length) return ""
        return text.substring(start, Math.min(end, text.length))
    }

    @JvmStatic
    fun isEmpty(text: String?): Boolean = text == null || text.isEmpty()
}
