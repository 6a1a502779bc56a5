/*
 * Guesses whether a buffer holds text. It copies up to the first 64 bytes and rejects the buffer
 * if any of the first 16 UTF-8 code points is a control character that is not whitespace. An empty
 * buffer counts as text.
 */
package com.obvivio.base.utils

import okio.Buffer
import java.io.EOFException

fun Buffer.isPlainText(): Boolean {
    try {
        val prefix = Buffer()
        val byteCount = size.coerceAtMost(64)
        // Copying leaves the receiver's bytes unread, so the caller's buffer is not consumed.
        copyTo(prefix, 0, byteCount)

        // Inspect at most the first 16 code points
        for (i in 0 until 16) {
            if (prefix.exhausted()) {
                break
            }
            val codePoint: Int = prefix.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        // Reached when a multi-byte code point is cut off by the 64-byte limit, and then the
        // buffer counts as not plain text.
        return false
    }
}
