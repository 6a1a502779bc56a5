package viewutils

import android.graphics.Color

/**
 * Small checks on strings that views and models share.
 */
object TextUtils2 {

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** True when there is something to show: not null and not only whitespace. */
    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrBlank()

    /** A string worth using: has text and is not the literal "null". */
    @JvmStatic
    fun isValidString(text: String?): Boolean = hasText(text) && !text.equals("null", ignoreCase = true)

    /**
     * True when the hex digits (given without the leading '#') make a colour that
     * Color.parseColor accepts.
     */
    @JvmStatic
    fun isValidColor(colorHex: String?): Boolean {
        if (colorHex.isNullOrBlank()) return false
        val color = if (colorHex.startsWith("#")) colorHex else "#$colorHex"
        return try {
            Color.parseColor(color)
            true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * A streamed text buffer is ready to show once it has text and ends at a word boundary
     * (whitespace or punctuation), so a word is never shown half written.
     */
    @JvmStatic
    fun isChunkReady(buffer: CharSequence?): Boolean {
        if (buffer.isNullOrBlank()) return false
        val last = buffer[buffer.length - 1]
        return last.isWhitespace() || !last.isLetterOrDigit()
    }
}
